/*
 * Builds the body for posting a comment on an ordered goods SKU, with a point rating, the text and
 * the attached image ids. The image list is joined into one comma-separated image_ids value.
 * CommentResp is named as the type to parse the reply into.
 */
package com.sytalio.forum.entity.comment;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentReq extends AbsGMRequest implements Serializable{

    public String goods_sku_id = "";
    public String order_id = "";
    public String goods_id = "";
    public String content = "";
    public int point;
    /**
     * Not read when the body is built, because the image_ids key is filled from imagePaths.
     */
    public String image_ids = "";

    public List<String> imagePaths = new ArrayList<String>();

    @Override
    public Class getJsonCls() {
        return CommentResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/comment";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goods_sku_id", goods_sku_id);
            jsonObject.put("order_id", order_id);
            jsonObject.put("goods_id", goods_id);
            jsonObject.put("content", content);
            jsonObject.put("point", point);
            // Puts commas only between entries: ["a","b","c"] becomes "a,b,c", a single entry has
            // no comma, and an empty list sends "".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < imagePaths.size(); i++) {
                sb.append(imagePaths.get(i));
                if (i < imagePaths.size() - 1) {
                    sb.append(",");
                }
            }

            jsonObject.put("image_ids", sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Stores the caller's list reference itself. Later changes the caller makes to that list show
     * up in the next body that getJsonObject builds.
     */
    public void setImagesID(List<String> imagesID) {
        imagePaths = imagesID;
    }
}
