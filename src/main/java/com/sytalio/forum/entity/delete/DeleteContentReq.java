/*
 * Builds a POST request asking the server's v4 del-content endpoint to delete one piece of
 * content. A caller sets type to one of the TYPE_ codes and fills cid and tid, then calls
 * httpData. The shared GMNetRequest instance reads the URL, JSON body and response class from this
 * object, and the parsed ResultModel or the error goes to the given handler.
 */
package com.sytalio.forum.entity.delete;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class DeleteContentReq extends AbsGMRequest {

    /**
     * Codes sent in the type field. The values 1 to 17 each appear once, grouped here by kind of
     * content rather than in numeric order.
     */
    public static final int TYPE_POST = 1;//帖子
    public static final int TYPE_POST_FLOOR = 2;//帖子楼层
    public static final int TYPE_POST_FLOOR_REPLY = 3;//帖子楼层回复
    public static final int TYPE_POST_IMAGE = 4;//帖子图片

    public static final int TYPE_MENG = 11;//囧图
    public static final int TYPE_MENG_REPLY = 12;//囧图回复
    public static final int TYPE_VIDEO = 5;//视频
    public static final int TYPE_VIDEO_REPLY = 6;//视频回复
    public static final int TYPE_ASK = 7;//免费问答
    public static final int TYPE_ASK_FLOOR = 8;//免费问答楼层
    public static final int TYPE_ASK_FLOOR_REPLY = 9;//免费问答楼层回复
    public static final int TYPE_ASK_IMAGE = 10;//免费问答图片
    public static final int TYPE_PAGE = 13;//分页

    /**
     * All three fields are copied into the body by getJsonObject, so they need to be set before
     * the request is sent.
     */
    public int type;
    public String cid;
    public String tid;

    public static final int TYPE_PET_MARK_ARTICLE = 14;//宠圈文章
    public static final int TYPE_PET_MARK_VIDEO = 15;//宠圈视频
    public static final int TYPE_PET_MARK_REPLY = 16;//宠圈点评
    public static final int TYPE_PET_MARK_COMMENT = 17;//宠圈评论



    @Override
    public String getUrl() {
        // The host for API version v4, followed by the del-content path.
        return LDRequestAPI.getHostWithVersion("v4") + "/del-content";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            // With the platform's JSONObject, putting a null value removes that key, so a null cid
            // or tid leaves that key out of the body.
            jsonObject.put("type", type);
            jsonObject.put("cid", cid);
            jsonObject.put("tid", tid);
        } catch (Exception ex) {

        }
        return jsonObject;
    }

    @Override
    public Class getJsonCls() {
        // The response body is parsed as a ResultModel.
        return ResultModel.class;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> mHandler) {
        // Posts this request through the shared GMNetRequest instance, with mHandler receiving the
        // outcome.
        GMNetRequest.getInstance().post(context, this, mHandler);
    }

}
