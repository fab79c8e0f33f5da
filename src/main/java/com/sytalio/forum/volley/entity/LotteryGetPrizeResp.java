/*
 * Reads a single JSON object into a response that exposes one id. Gson fills the private field by
 * reflection, so the class has no setter.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.lang.reflect.Type;

/**
 * 领取奖品模型
 * 
 */
public class LotteryGetPrizeResp implements Responseable {
    public static final long serialVersionUID = 1L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    private String id;

    public String getId() {
        return id;
    }

    public static LotteryGetPrizeResp getData(String jsonString) throws JsonSyntaxException {
        // The anonymous TypeToken subclass captures the target type for Gson. Malformed JSON
        // reaches the caller as JsonSyntaxException.
        Type type = new TypeToken<LotteryGetPrizeResp>() {
        }.getType();
        LotteryGetPrizeResp mData = new Gson().fromJson(jsonString, type);

        return mData;
    }

}
