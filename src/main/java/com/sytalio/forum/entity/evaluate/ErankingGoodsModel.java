/*
 * Holds one product row in a ranking list. launch opens EvaluateDetailActivity for the row's
 * evaluation_id, and getPrice builds the price label.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.sytalio.forum.ui.evaluate.EvaluateDetailActivity;

import java.io.Serializable;

public class ErankingGoodsModel implements Serializable
{

    public String sku_name = "";
    public String goods_name = "";
    public String image = "";
    public String score = "";
    public String price = "";
    public int sku_id;
    public int evaluation_id;

    public void launch(Context ctx){
        EvaluateDetailActivity.launch(ctx,evaluation_id);
    }

    public String getPrice(){
        // "99" and "¥99" both become "参考价¥99"; the ¥ is added only when missing.
        if(price.startsWith("¥")){
            return "参考价"+price;
        }

        return "参考价"+"¥"+price;
    }

}
