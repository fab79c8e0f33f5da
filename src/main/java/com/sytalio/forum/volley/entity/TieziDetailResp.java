/*
 * Holds a thread as the server returns it: header fields, the list of floors and a post count, all
 * filled by Gson in getData. getData also runs parseContent on each floor, so each floor returned
 * from here already has its text and image list built. The share getters build strings from
 * subject and the share link for outside sharing.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class TieziDetailResp implements Responseable, Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Returns only the subject; a null subject becomes the text "null" through
     * StringBuffer.append.
     */
    public String getShareString() {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(subject);
        return strBuffer.toString();
    }

    /**
     * Wraps the subject in 《》 and adds the share link inside fixed wording, so both should be set
     * before calling.
     */
    public String getWeiboString() {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("分享宠物话题").append("《")
                .append(subject).append("》")
                .append("快来看看").append(share)
                .append("（通过#示例应用#发表）@示例社区 ");
        return strBuffer.toString();
    }

    public String getShareUrl() {
        return share;
    }

    private String fid;
    private String subject;
    private String typeid;
    private String typename;
    private String views;
    private String replies;
    private String uavatar; //楼主头像
    private String share; //分享链接
    private int tid;
    private String louzhu; //楼主用户名
    private int louzhuid; //楼主id
    private String forum_name;
    private String grouptitle;

    private List<TieziFloorModel> posts;


    public String getFid() {
        return fid;
    }

    public String getSubject() {
        return subject;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getTypename() {
        return typename;
    }

    public String getViews() {
        return views;
    }

    public String getReplies() {
        return replies;
    }

    public String getUavatar() {
        return uavatar;
    }


    public int getTid() {
        return tid;
    }


    public int getLouzhuid() {
        return louzhuid;
    }

    public String getLouzhu() {
        return louzhu;
    }

    public String getForum_name() {
        return forum_name;
    }

    public List<TieziFloorModel> getPosts() {
        return posts;
    }




    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Malformed JSON throws JsonSyntaxException before any floor is parsed; a null result or a
     * missing posts list skips the loop and is returned as is.
     */
    public static TieziDetailResp getData(String jsonString) throws JsonSyntaxException{
        Type type = new TypeToken<TieziDetailResp>(){}.getType();
        TieziDetailResp mData = new Gson().fromJson(jsonString, type);
        if (mData != null && mData.getPosts() != null){
            for (TieziFloorModel model : mData.getPosts()){
                model.parseContent();
            }
        }
        return mData;
    }


    /**
     * postcount is declared below but Gson fills it like the fields above; setPostcount lets the
     * caller overwrite it.
     */
    public int getPostcount() {
        return postcount;
    }

    public void setPostcount(int postcount) {
        this.postcount = postcount;
    }

    private int postcount;


    /**
     * uid is exposed through getAuthorid.
     */
    public class AvatarModel {
        private String uid;
        private String avatar;

        public String getAuthorid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
