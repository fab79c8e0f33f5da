/*
 * Builds the JSON body for a post submission to the v6 thread endpoint and tracks the draft the
 * post was loaded from. Callers fill the public fields. The AbsGMRequest overrides supply the URL,
 * the request body and the response class. The outcome is reported through sendSuccess, sendFail
 * or cancleSave. A draft attached by reset is kept in postDraftModel and deleted from the
 * PostDrafts store on success or cancel, but this class never writes drafts itself.
 */
package com.sytalio.forum.entity.club;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.net.AbsGMRequest;
import com.google.gson.Gson;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.event.SendPostSuccessEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖请求类
 */

public class SendPostNewReq extends AbsGMRequest implements Serializable {

    private static final String KEY_AID = "aids";
    private static final String KEY_TID = "tid";
    private static final String KEY_TYPEID = "type_id";
    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_TAGIDS = "tag_ids";
    private static final String KEY_DRAFT = "is_draft";
    private static final String KEY_DRAFT_ID = "draft_id";
    private static final String KEY_ATUIDS = "at_uids";
    private static final String KEY_VIDEO_ID = "video_id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_LOCATION = "location";

    public int id;
    public int tid;

    /**
     * Sent under the "type" key and overwritten by reset from an attached draft.
     */
    public int type;

    public String subject = "";
    public String message = "";
    public List<String> aids = new ArrayList<String>();

    public String theme_id = "";
    /**
     * The body's "message" key is filled from resultMsg, while drafts and isNeedSave use message,
     * so both must be set before sending.
     */
    public String resultMsg = "";

    public int duration = 0;//视频时长

    public List<String> atUids = new ArrayList<String>();
    public List<String> tagids = new ArrayList<String>();
    /**
     * Serialized through Gson into a nested JSON object, so an empty map is sent as {}.
     */
    public Map<String, String> location = new HashMap<String, String>();

    public int video_id;
    public String thumbFile = "";

    public int isVideo = 0;//1 表示是视频
    public String type_id = "";

    public int is_draft;
    public int draft_id;

    public ArrayList<String> picturePathList = new ArrayList<String>();
    public List<ImageModel> mImageModels = new ArrayList<ImageModel>();

    public ArrayList<Map<String, String>> tagInfo = new ArrayList<Map<String, String>>();// tagid，tagname

    public String fName = "";//论坛名字
    public String typeName = "";//主题名字

    /**
     * Decided by CollectionUtil.isListMoreOne on picturePathList alone; aids and mImageModels are
     * not consulted.
     */
    public boolean havePicture(){
        return  CollectionUtil.isListMoreOne(picturePathList);
    }


    public List<String> getAids() {
        return aids;
    }

    public void setAid(List<String> aid) {
        this.aids = aid;
    }

    /**
     * Draft this request was loaded from; null means no draft is attached, and clear then does
     * nothing.
     */
    PostDraftModel postDraftModel = null;
    /**
     * Static, so one flag is shared by every instance in the process; the callbacks below only
     * reset it to false.
     */
    public static boolean IS_SENDING_POST = false;

    public static int PUBLISH_THREAD = 1;//主题发表
    public static int PUBLISH_ASK = 8;//提问发表
    public static int PUBLISH_VIDOE = 6;//视频发表

    @Override
    public Class getJsonCls() {
        // Response class the request layer parses the reply into.
        return SendPostResp.class;
    }

    @Override
    public String getUrl() {
        // The version segment is fixed to "v6" and "/thread" is appended to the host it returns.
        return LDRequestAPI.getHostWithVersion("v6")
                + "/thread";
    }

    @Override
    public JSONObject getJsonObject() {
        // Each list key is always written as an array, even when its list is null or empty, so the
        // body always carries aids, tag_ids and at_uids.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TID, tid);
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_SUBJECT, subject);
            // Takes resultMsg, not message.
            jsonObject.put(KEY_MESSAGE, resultMsg);
            jsonObject.put(KEY_DRAFT, is_draft);
            jsonObject.put(KEY_VIDEO_ID, video_id);
            jsonObject.put(KEY_DRAFT_ID, draft_id);
            // Both branches give an array, e.g. ["12","13"] for two ids and [] for an empty or
            // null list.
            if (aids != null && aids.size() > 0) {
                jsonObject.put(KEY_AID, new JSONArray(aids));
            } else {
                jsonObject.put(KEY_AID, new JSONArray());
            }
            if (tagids != null && tagids.size() > 0) {
                jsonObject.put(KEY_TAGIDS, new JSONArray(tagids));
            } else {
                jsonObject.put(KEY_TAGIDS, new JSONArray());
            }
            if (atUids != null && atUids.size() > 0) {
                jsonObject.put(KEY_ATUIDS, new JSONArray(atUids));
            } else {
                jsonObject.put(KEY_ATUIDS, new JSONArray());
            }
            if (location != null) {
                // Goes through a Gson string and back, so a map with lat "1.2" becomes the nested
                // object {"lat":"1.2"}.
                String jsonStr = new Gson().toJson(location);
                jsonObject.put(KEY_LOCATION, new JSONObject(jsonStr));
            } else {
                jsonObject.put(KEY_LOCATION, location);
            }
        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * With no draft attached it returns true when subject or message is non-empty, e.g. subject ""
     * and message "hi" gives true. Once a draft is attached it returns false whatever the content.
     */
    public boolean isNeedSave() {
        if (postDraftModel == null) {
            if (!StringUtils.isEmpty(subject) || !StringUtils.isEmpty(message)) {
                return true;
            } else {
                return false;
            }
        } else {
            PostDraftModel model = new PostDraftModel();
            model.key = postDraftModel.key;
            model.type = type;
            model.subject = subject;
            model.message = message;
            return false;
        }
    }

    /**
     * A null model is ignored. Otherwise the draft is attached and its message, subject and type
     * replace the current ones.
     */
    public void reset(PostDraftModel model) {
        if (model != null) {
            postDraftModel = model;
            message = model.message;
            subject = model.subject;
            type = model.type;
        }
    }

    // 发帖成功
    public void sendSuccess() {
        // The flag is cleared and the event is posted before the draft is deleted, so subscribers
        // run while postDraftModel is still set.
        IS_SENDING_POST = false;
        EventBus.getDefault().post(new SendPostSuccessEvent());
        clear();
    }

    // 发帖失败
    public void sendFail() {
        // Leaves any attached draft in the store.
        IS_SENDING_POST = false;
    }

    // 取消发帖时，删除草稿
    public void cancleSave() {
        // Same as sendSuccess but posts no event.
        IS_SENDING_POST = false;
        clear();
    }

    /**
     * 删除草稿
     */
    public void clear() {
        // Only the attached draft is removed; without reset having been called, this is a no-op.
        if (postDraftModel != null) {
            PostDrafts.getInstance().delete(postDraftModel);
        }
    }

    @Override
    public String toString() {
        // The "message" label prints resultMsg, matching what getJsonObject sends.
        return "SendPostReq{" +
                "id=" + id +
                ", tid=" + tid +
                ", type=" + type +
                ", subject='" + subject + '\'' +
                ", message='" + resultMsg + '\'' +
                ", aids=" + aids +
                ", tag_ids=" + tagids +
                ", location=" + location +
                ", at_uids=" + atUids +
                ", video_id=" + video_id +
                ", theme_id='" + theme_id + '\'' +
                ", thumbFile='" + thumbFile +
                '\'' + ", mImageModels='" + mImageModels + '\'' +
                '}';
    }


}
