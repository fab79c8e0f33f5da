/*
 * Response of the edit-comment request: the goods image, name and SKU name, and the score items to
 * rate.
 */
package com.sytalio.forum.entity.evaluate;

import java.io.Serializable;
import java.util.ArrayList;

public class EEditCommentResp implements Serializable {
    public String image = "";
    public String goods_name = "";
    public String sku_name = "";
    public ArrayList<ScoreInfoModel> scoreinfo = new ArrayList<>();
}
