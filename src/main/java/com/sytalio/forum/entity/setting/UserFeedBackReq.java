/*
 * Posts user feedback to BaseUrl plus /feedback: callers fill the public fields, and getJsonObject
 * copies each one into the body under its snake_case key.
 */
package com.sytalio.forum.entity.setting;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFeedBackReq extends AbsGMRequest {

    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_SYSTEM_VERSION = "system_version";
    private static final String KEY_CONTACT_WAY = "contact_way";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_ATTACHMENT = "attachment";

    public String platform;  // 终端平台
    public String app_version;  // App版本
    public String system_version;  // 系统版本
    public String contact_way;  // 用户联系方式
    public String content;  // 反馈内容
    /**
     * Starts as an empty string, so the attachment key is sent even when nothing is attached.
     */
    public String attachment = "";  // 附件路径

    @Override
    public Class getJsonCls() {
        // Defers to AbsGMRequest for the response type, because no reply class is bound here.
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/feedback";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        // On Android's JSONObject, putting a null value removes the key, so a field left null is
        // absent from the body. The keys are non-null constants, so the catch is not expected to
        // run.
        try {
            obj.put(KEY_PLATFORM, platform);
            obj.put(KEY_APP_VERSION, app_version);
            obj.put(KEY_SYSTEM_VERSION, system_version);
            obj.put(KEY_CONTACT_WAY, contact_way);
            obj.put(KEY_CONTENT, content);
            obj.put(KEY_ATTACHMENT, attachment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
