/*
 * One chat message, either parsed from the conversation reply or built locally while it is being
 * sent. A local message takes the current user's id and avatar, an empty pmid and the current time
 * in seconds, and its status follows the send. The message text may also be card JSON that
 * getCardMessage parses into ChatMessageModel.
 */
package com.sytalio.forum.entity.notify_chat;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.lib.data.UserPreference;
import com.google.gson.Gson;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;

/**
 * 聊天返回
 */
public class MyChattingResp implements Serializable, Comparable<MyChattingResp> {
    public static final long serialVersionUID = 1L;

    /** 文字消息 */
    public static final int TYPE_TEXT = 0;
    /** 图片消息 */
    public static final int TYPE_IMG = 1;
    /** 视频消息 */
    public static final int TYPE_VIDEO = 2;
    /** 图文混排消息 */
    public static final int TYPE_TXTIMG = 3;
    /** 卡片消息 */
    public static final int TYPE_CARD = 4;

    /**
     * An unset status reads as STATUS_NORMAL, because int fields start at 0.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_SEND_SUCCESS = 2;
    public static final int STATUS_SEND_ERROR = 3;

    private String userid;
    private String avatar;
    private String message;
    private String dateline;
    public int type;
    private int status;
    private String pmid;
    public UserExtendModel user_extend;

    /**
     * True only when user_extend and its rauth_info are both non-null.
     */
    public boolean isHaveAuth() {
        if (user_extend == null) return false;
        return user_extend.rauth_info != null;
    }

    public MyChattingResp(String message, int status) {
        this.message = message;
        this.status = status;
        this.userid = UserPreference.getInstance().getUserUid();
        this.avatar = UserPreference.getInstance().getUserAvatar();
        this.pmid = "";
        // Milliseconds divided by 1000 give whole seconds, so 1500000000123 becomes "1500000000",
        // the same form getTimestamp expects.
        this.dateline = System.currentTimeMillis() / 1000 + "";
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }

    public boolean isMySelf() {
        return userid.equals(UserPreference.getInstance().getUserUid());
    }

    public MyChattingResp() {
    }

    @Override
    public int compareTo(MyChattingResp another) {
        // Compares the dateline strings character by character; two ten-digit second values such
        // as "1500000000" and "1500000060" sort as their numbers do.
        return dateline.compareTo(another.dateline);
    }

    public String getUserid() {
        return userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }

    public ChatMessageModel getCardMessage() {
        // Gson returns null for null or empty text, which is logged and passed back to the caller;
        // malformed JSON throws instead.
        ChatMessageModel msg = new Gson().fromJson(this.message, ChatMessageModel.class);
        if (msg == null) LogUtil.w("onReceive parse error");
        return msg;
    }

    public String getPmid() {
        return pmid;
    }

    /** 秒转毫秒 */
    public Long getTimestamp() {
        return FormatUtil.str2Long(dateline + "000");
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
