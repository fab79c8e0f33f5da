/*
 * Describes an image upload: getUrl points at the upload path under BaseUrl, getJsonObject carries
 * the numeric type, and httpData hands this request, the list of pictures and the handler to
 * GMNetRequest's upload call. The handler is typed for an array of UploadResp, matching
 * getJsonCls. Set type, normally to one of the TYPE_ constants, before calling httpData.
 */
package com.sytalio.forum.entity.upload;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package: com.sytalio.forum.entity.upload
 * @Description: 上传图片请求实体
 */
public class UploadReq extends AbsGMRequest {

    /** 类型[bbs：社区，pet：宠物，diary：日记，user：用户公共图片（头像、背景）]*/
    public int type;

    private static final String KEY_TYPE = "type";

    public static final int TYPE_BBS = 2;
    public static final int TYPE_PET_AVATER = 3;
    public static final int TYPE_DIARY = 4;
    public static final int TYPE_USER_AVATER = 5;
    public static final int TYPE_ASK = 9;
    public static final int TYPE_USER_BG = 10;
    public static final int TYPE_EVALUATE = 11;


    @Override
    public Class getJsonCls() {
        return UploadResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/upload";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            // An unset type goes out as 0, which matches none of the TYPE_ constants.
            jsonObject.put(KEY_TYPE, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 上传图片
     * @param pics 需要上传的图片列表
     */
    public void httpData(Context context, String[] pics, GMApiHandler<UploadResp[]> handler) {
        GMNetRequest.getInstance().upload(context, this, pics, handler);
    }
}
