/*
 * Posts a new comment on a diary, with the diary id, the text and an optional reply target in the
 * body, and parses the reply as an AwardModel.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.entity.award.AwardModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryCommentSendReq extends AbsGMRequest {
    private static final String KEY_DIARY_ID = "diary_id";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_REPLY_ID = "reply_id";
    public String diary_id;        //日记ID
    public String content;        //评论内容
    /**
     * Target comment when replying; if left null, JSONObject.put with a null value removes the
     * key, so reply_id is not sent.
     */
    public String reply_id;        //回复id

    public DiaryCommentSendReq() {
    }

    @Override
    public Class getJsonCls() {
        return AwardModel.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/diarycomment";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // Values go in as strings, unlike DeldiaryReq, which converts its id to an integer.
            object.put(KEY_DIARY_ID, diary_id);
            object.put(KEY_CONTENT, content);
            object.put(KEY_REPLY_ID, reply_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Sends through the shared GMNetRequest instance; the handler gets the parsed AwardModel.
     */
    public void httpData(Context context, GMApiHandler<AwardModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }


}
