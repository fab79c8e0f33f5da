/*
 * Builds the comment post sent to BaseUrl plus /comment, parsed as PostCommentResp. tid, pid,
 * username and content give the thread, floor, author name and text. The three reply_comment
 * fields point at the comment being answered. Callers fill the fields through setters, and
 * resetComment clears the reply target so that the same object can send a first-level comment.
 */
package com.sytalio.forum.entity.club;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function 发表评论req
 */
public class PostCommentReq extends AbsGMRequest {
    private static final String KEY_TID                     = "tid";
    private static final String KEY_PID                     = "pid";
    private static final String KEY_USERNAME                = "username";
    private static final String KEY_CONTENT                 = "content";
    private static final String KEY_REPLY_COMMENT_ID        = "reply_comment_id";
    private static final String KEY_REPLY_COMMENT_USERNAME  = "reply_comment_username";
    private static final String KEY_REPLY_COMMENT_USERID    = "reply_comment_userid";

    /** 帖子id */
    public String              tid;

    /** 楼层id */
    public String              pid;

    /** 发帖昵称 */
    public String              username;

    /** 评论内容 */
    public String              content;

    /** 回复给哪个评论id */
    public int                 reply_comment_id;

    /** 被回复用户 */
    public String reply_comment_username;

    /** 被回复用户id */
    public int reply_comment_userid;

    public void resetComment() {
        // These are the values CommentModel documents for a first-level comment: id 0 and user id
        // 0. Setting the name to "" also keeps the key in the body, which the initial null would
        // drop.
        reply_comment_id = 0;
        reply_comment_username = "";
        reply_comment_userid = 0;
    }

    @Override
    public Class getJsonCls() {
        return PostCommentResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/comment";
    }

    @Override
    public JSONObject getJsonObject() {
        // All seven fields are written each time. With org.json, putting a null String removes the
        // key, so an unset tid, pid, username or content is left out of the body. A JSONException
        // only prints a stack trace, and the keys put so far are returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TID, tid);
            jsonObject.put(KEY_PID, pid);
            jsonObject.put(KEY_USERNAME, username);
            jsonObject.put(KEY_CONTENT, content);
            jsonObject.put(KEY_REPLY_COMMENT_ID, reply_comment_id);
            jsonObject.put(KEY_REPLY_COMMENT_USERNAME, reply_comment_username);
            jsonObject.put(KEY_REPLY_COMMENT_USERID, reply_comment_userid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReply_comment_id() {
        return reply_comment_id;
    }

    public void setReply_comment_id(int reply_comment_id) {
        this.reply_comment_id = reply_comment_id;
    }

    public String getReply_comment_username() {
        return reply_comment_username;
    }

    public void setReply_comment_username(String reply_comment_username) {
        this.reply_comment_username = reply_comment_username;
    }

    public int getReply_comment_userid() {
        return reply_comment_userid;
    }

    public void setReply_comment_userid(int reply_comment_userid) {
        this.reply_comment_userid = reply_comment_userid;
    }
}
