/*
 * Holds a comment to post on a floor of a thread and turns it into the JSON body for BaseUrl plus
 * "/comment". The caller fills tid, pid, username and content. The three reply_comment fields mark
 * the comment being answered, and resetComment clears them back to a plain comment.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复，评论帖子
 */
public class TieziCommentReq implements Requestable {

    public String tid;
    public String pid;
    public String username;
    public String content;

    public int reply_comment_id;
    public String reply_comment_username;
    public int reply_comment_userid;

    public TieziCommentReq(){
        resetComment();
    }

    /**
     * 发表一个楼层的评论
     */
    public void resetComment(){
        // The constructor calls this too, so a new request starts as a plain floor comment; call
        // it again before reusing the object for one.
        reply_comment_id = 0;
        reply_comment_username  = "";
        reply_comment_userid  = 0;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/comment" ;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        // A JSONException is printed and swallowed, so the caller still gets the keys that were
        // put before the failure.
        try {
            js.put("tid" , tid);
            js.put("pid" , pid);

            js.put("username", username);
            js.put("content", content);

            js.put("reply_comment_id" , reply_comment_id);
            js.put("reply_comment_username" , reply_comment_username);
            js.put("reply_comment_userid" , reply_comment_userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }
}
