/*
 * Bridge handler answering to the category host: opens the category index, or one category's goods
 * list when an id is supplied.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5ShopModel;
import com.sytalio.forum.ui.category.CategoryActivity;
import com.sytalio.forum.ui.category.CategoryGoodsListActivity;

public class CategoryHandler extends GMH5BaseHandler<H5ShopModel> {


    public CategoryHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5ShopModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5ShopModel model) {
        // A null model or empty categoryId falls back to the full category page instead of
        // failing.
        if(model == null || StringUtils.isEmpty(model.categoryId)){
            CategoryActivity.launch(activity);
        }else{
            // The id arrives as text and is converted with FormatUtil.str2Int, for example "12"
            // becomes 12 before the goods list is launched.
            int id = FormatUtil.str2Int(model.categoryId);
            CategoryGoodsListActivity.launch(activity,id,"");
        }
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "category";
    }


}
