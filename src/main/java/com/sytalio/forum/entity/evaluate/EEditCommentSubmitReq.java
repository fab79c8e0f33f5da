/*
 * Submits an edited evaluation: evaluation_id, the short remark, score items and images are posted
 * to the shop host's "/eeditcomment-submit" path, and the reply is parsed into AwardModel.
 * getJsonObject builds the body, and each ScoreSubmitModel serialises itself into the scoreinfo
 * array.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.award.AwardModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EEditCommentSubmitReq extends AbsGMRequest {

    /**
     * 订购id
     */
    public int evaluation_id;

    /**
     * 评分信息
     */
    public ArrayList<ScoreSubmitModel> scoreinfo= new ArrayList<>();

    /**
     * 短评价
     */
    public String remark="";

    /**
    * 图片  list<String> 图片列表
    */
    public List<String> images = new ArrayList<>();

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/eeditcomment-submit";
    }

    @Override
    public Class getJsonCls() {
        return AwardModel.class;
    }


    /**
     * 获取请求参数
     */
    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("evaluation_id", evaluation_id);
            jsonObject.put("remark", remark);

            // scoreinfo is always present in the body, as an empty array when isListMoreOne
            // rejects the list.
            JSONArray scoreInfoJSONArray = new JSONArray();
            if(CollectionUtil.isListMoreOne(scoreinfo)){
                for (ScoreSubmitModel model : scoreinfo) {
                    scoreInfoJSONArray.put(model.getJsonObject());
                }
            }
            jsonObject.put("scoreinfo", scoreInfoJSONArray);
            // images is added only when it is non-null and non-empty, so an empty list leaves the
            // key out entirely rather than sending [].
            if(null != images && images.size() >  0) jsonObject.put("images", new JSONArray(images));
        } catch (Exception e) {

        }
        // If a put throws, the fields added before the failure are still returned.
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<AwardModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
