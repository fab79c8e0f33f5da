/*
 * One chat message, either read from a JSON array by getData or built by the constructor for a
 * message the user is sending. status follows that local send through the STATUS constants, and
 * setPmid attaches the server id once it is known. compareTo orders messages by their dateline
 * string.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 私信详情
 * 
 */
public class MyChattingResp implements Responseable,Serializable,Comparable<MyChattingResp> {
    public static final long serialVersionUID = 1L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    private String userid;
    private String avatar;
    private String message;
    private String pmid;
    private String dateline;
    private int status;

    public final static int STATUS_NORMAL = 0;          //正常状态
    public final static int STATUS_SENDING = 1;         //发送中
    public final static int STATUS_SEND_SUCCESS = 2;    //发送成功
    public final static int STATUS_SEND_ERROR = 3;      //发送失败
    
    /**
     * Gson cannot call this two-argument constructor. It takes the user id and avatar from
     * UserPreference, sets an empty pmid, and stores the current time in whole seconds, so
     * 1500000000123 ms becomes "1500000000".
     */
    public MyChattingResp(String message,int status){
        this.message = message;
        this.status = status;
        this.userid = UserPreference.getInstance().getUserUid();
        this.avatar = UserPreference.getInstance().getUserAvatar();
        this.pmid = "";
        this.dateline = System.currentTimeMillis()/1000+"";
    }
    
    public void setPmid(String pmid){
        this.pmid = pmid;
    }
    
    public boolean isMySelf(){
        // Reads the stored user id on each call, so messages built by the constructor count as
        // one's own while that id stays the same.
        return userid.equals(UserPreference.getInstance().getUserUid());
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
    
    public String getPmid() {
        return pmid;
    }

    public Long getTimestamp() {
        // Returns milliseconds whose sub-second part is zero, since dateline holds whole seconds.
        return Long.valueOf(dateline+"000");
    }
    
    
    public int getStatus() {
        return status;
    }

    
    public void setStatus(int status) {
        this.status = status;
    }

    
    public static List<MyChattingResp> getData(String jsonString) throws JsonSyntaxException {
        Type type = new TypeToken<List<MyChattingResp>>() {
        }.getType();
        List<MyChattingResp> mData = new Gson().fromJson(jsonString, type);

        return mData;
    }

    /**
     * 按时间排序
     */
    @Override
    public int compareTo(MyChattingResp another) {
        // String comparison follows time order only when both datelines have the same number of
        // digits; for example, "999" sorts after "1000".
        return dateline.compareTo(another.dateline) ;
    }

}
