/*
 * Reads the msgcount reply as one JSON object with three counters. Each isHaved method is true
 * only when its counter is above zero. A missing key leaves the int at 0 and so reads as nothing
 * new.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.lang.reflect.Type;

/**
 * 消息盒子的标签消息
 * 
 */
public class MyMessageCountResp implements Responseable {
    public static final long serialVersionUID = 1L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    private int count;
    private int diarycount;
    private int newpm;

    public boolean isHavedPostsReply(){
        return count > 0;
    }
    
    public boolean isHavedNewChat(){
        return newpm > 0;
    }
    
    public boolean isHavedDiaryReply(){
        return diarycount > 0;
    }
    
    
    /**
     * Exposes the count field under a posts name, to match isHavedPostsReply.
     */
    public int getPostsCount() {
        return count;
    }

    public int getDiarycount() {
        return diarycount;
    }

    public int getNewpm() {
        return newpm;
    }

    public static MyMessageCountResp getData(String jsonString) throws JsonSyntaxException {
        Type type = new TypeToken<MyMessageCountResp>() {
        }.getType();
        MyMessageCountResp mData = new Gson().fromJson(jsonString, type);

        return mData;
    }

}
