/*
 * Builds the JSON body for submitting a forum post to the thread endpoint under BaseUrl and keeps
 * the post's draft in step with it. An editor loads a stored draft with reset, initImages drops
 * image paths in the message whose files are gone, and getJsonObject serializes the fields. On
 * failure, sendFail writes the content to the PostDrafts store through save. It adds a new draft
 * or updates the attached one, and success or cancel delete the attached draft. isNeedSave reports
 * unsaved changes, and the process-wide IS_SENDING_POST flag is cleared by every outcome callback.
 */
package com.sytalio.forum.entity.club;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMStrUtil;
import com.google.gson.Gson;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.event.SendPostSuccessEvent;
import com.sytalio.forum.ui.tab_club.util.EditPostUtil;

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

public class SendPostReq extends AbsGMRequest implements Serializable {

    private static final String KEY_FID = "fid";
    private static final String KEY_TID = "tid";
    private static final String KEY_TYPEID = "type_id";
    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_AID = "aid";
    private static final String KEY_TAGIDS = "tagids";
    private static final String KEY_DRAFT = "is_draft";
    private static final String KEY_DRAFT_ID = "draft_id";
    private static final String KEY_ATUIDS = "atUids";
    private static final String KEY_LOCATION = "location";

    public String fid = "";
    public int tid;
    public String type_id = "";

    public String subject = "";
    public String message = "";
    /**
     * Emptied by initImages, so attachment ids must be filled after that call.
     */
    public List<String> aid = new ArrayList<String>();

    public String theme_id = "";
    /**
     * Sent as the body's "message"; message itself is what drafts store and initImages edits.
     */
    public String resultMsg = "";
    public String spannedStr;

    public List<String> atUids = new ArrayList<String>();
    public List<String> tagids = new ArrayList<String>();
    public Map<String, String> location = new HashMap<String, String>();

    public int is_draft;
    public int draft_id;

    public ArrayList<ImageModel> imageModels = new ArrayList<ImageModel>();
    /**
     * Filled by initImages with only those image paths from message whose files exist.
     */
    public ArrayList<String> picturePathList = new ArrayList<String>();

    public ArrayList<Map<String, String>> tagInfo = new ArrayList<Map<String, String>>();// tagid，tagname

    public String fName = "";//论坛名字
    public String typeName = "";//主题名字

    public boolean havePicture () {
        return CollectionUtil.isListMoreOne(picturePathList);
    }


    public List<String> getAid() {
        return aid;
    }

    public void setAid(List<String> aid) {
        this.aid = aid;
    }

    /**
     * 从正文中收集存在的本地图片路径，移除不存在的图片
     */
    public void initImages() {
        // Both lists are cleared first, so repeated calls rescan from scratch instead of appending
        // duplicates.
        picturePathList.clear();
        aid.clear();
        new ArrayList<ImageModel>();
        if (GMStrUtil.isValid(message)) {
            ArrayList<String> filePaths = EditPostUtil.getImages(message);
            if (CollectionUtil.isListMoreOne(filePaths)) {
                for (String s : filePaths) {
                    // With message referencing a.jpg and b.jpg where only a.jpg exists, the list
                    // becomes [a.jpg] and b.jpg's reference is cut from message by deleteNoFile.
                    if (GMFileUtil.fileIsExists(s)) {
                        picturePathList.add(s);
                    } else {
                        message = EditPostUtil.deleteNoFile(s, message);
                    }
                }
            }
        }

        LogUtil.e("images  %s", picturePathList.toString());
    }

    /**
     * Attached draft; null means none, so save adds a new one while clear does nothing.
     */
    PostDraftModel postDraftModel = null;
    public static boolean IS_SENDING_POST = false;

    @Override
    public Class getJsonCls() {
        return SendPostResp.class;
    }

    @Override
    public String getUrl() {
        // BaseUrl comes from AbsGMRequest.
        return BaseUrl+"/thread";
    }

    @Override
    public JSONObject getJsonObject() {
        // Uses the keys "aid", "tagids" and "atUids", and adds fid, type_id and theme_id. Each
        // list is written as an array even when null or empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TID, tid);
            jsonObject.put(KEY_FID, fid);
            jsonObject.put(KEY_TYPEID, type_id);
            jsonObject.put(KEY_SUBJECT, subject);
            jsonObject.put(KEY_MESSAGE, resultMsg);
            jsonObject.put("theme_id", theme_id);
            jsonObject.put(KEY_DRAFT, is_draft);
            jsonObject.put(KEY_DRAFT_ID, draft_id);
            if (aid != null && aid.size() > 0) {
                jsonObject.put(KEY_AID, new JSONArray(aid));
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
                // A Gson round trip turns the map into a nested object, e.g. lat "1.2" into
                // {"lat":"1.2"}.
                String jsonStr = new Gson().toJson(location);
                jsonObject.put(KEY_LOCATION, new JSONObject(jsonStr));
            } else {
                jsonObject.put(KEY_LOCATION, location);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    // 发帖失败自动保存到草稿箱
    public void save() {
        // The first save adds a draft and keeps it in postDraftModel, so later saves update that
        // same entry rather than adding copies. Only forum, subject, message and type fields are
        // stored.
        boolean draftIsExsit = true;
        if (postDraftModel == null) {
            postDraftModel = new PostDraftModel();
            draftIsExsit = false;
        }
        postDraftModel.fid = fid;
        postDraftModel.fName = fName;
        postDraftModel.subject = subject;
        postDraftModel.message = message;
        postDraftModel.type_id = type_id;
        postDraftModel.typeName = typeName;
        if (draftIsExsit) {
            PostDrafts.getInstance().update(postDraftModel);
        } else {
            PostDrafts.getInstance().add(postDraftModel);
        }
    }

    /**
     * With no draft attached, true when subject or message is non-empty. Once a draft is
     * attached, true only when the content differs from that draft.
     */
    public boolean isNeedSave() {
        if (postDraftModel == null) {
            if (!StringUtils.isEmpty(subject) || !StringUtils.isEmpty(message)) {
                return true;
            } else {
                return false;
            }
        } else {
            // The copy keeps the draft's key and takes the current values, e.g. draft subject "A"
            // with message "x" against current "A" with "y" gives true because only message
            // differs.
            PostDraftModel model = new PostDraftModel();
            model.key = postDraftModel.key;
            model.fid = fid;
            model.fName = fName;
            model.subject = subject;
            model.message = message;
            model.type_id = type_id;
            model.typeName = typeName;
            // Each field is compared with the null-safe sameValue, so two null values count as
            // equal.
            return !(sameValue(model.fid, postDraftModel.fid)
                    && sameValue(model.fName, postDraftModel.fName)
                    && sameValue(model.subject, postDraftModel.subject)
                    && sameValue(model.message, postDraftModel.message)
                    && sameValue(model.type_id, postDraftModel.type_id)
                    && sameValue(model.typeName, postDraftModel.typeName));
        }
    }

    /**
     * Null-safe equality: null and null give true, "a" and null give false.
     */
    private static boolean sameValue(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Must run before save or isNeedSave so they work against this draft. A null model leaves
     * everything unchanged.
     */
    public void reset(PostDraftModel model) {
        if (model != null) {
            postDraftModel = model;
            message = model.message;
            LogUtil.d("[dev]--draft--msg--" + model.message);
            fName = model.fName;
            typeName = model.typeName;
            subject = model.subject;
            fid=model.fid;
            type_id=model.type_id;
        }
    }

    // 发帖成功
    public void sendSuccess() {
        // The flag is cleared and the event is posted before the draft is deleted.
        IS_SENDING_POST = false;
        EventBus.getDefault().post(new SendPostSuccessEvent());
        clear();
    }

    // 发帖失败
    public void sendFail() {
        IS_SENDING_POST = false;
        // Saving here keeps the failed content; an attached draft is updated rather than
        // duplicated.
        save();
    }

    // 取消发帖时，删除草稿
    public void cancleSave() {
        IS_SENDING_POST = false;
        // Deletes the attached draft without saving the current content.
        clear();
    }


    /**
     * 删除草稿
     */
    public void clear() {
        // Removes only the attached draft; without reset or save it does nothing.
        if (postDraftModel != null) {
            PostDrafts.getInstance().delete(postDraftModel);
        }
    }

    @Override
    public String toString() {
        // The "message" label prints resultMsg, matching the request body.
        return "SendPostReq{" +
                "fid='" + fid + '\'' +
                "tid='" + tid + '\'' +
                ", type_id='" + type_id + '\'' +
                ", subject='" + subject + '\'' +
                ", message='" + resultMsg + '\'' +
                ", aid=" + aid +
                ", theme_id='" + theme_id + '\'' +
                ", fName='" + fName + '\'' +
                ", typeName='" + typeName + '\'' +
                ", tagids=" + tagids +
                ", location='" + location + '\'' +
                ", atUids=" + atUids + '}';
    }


}
