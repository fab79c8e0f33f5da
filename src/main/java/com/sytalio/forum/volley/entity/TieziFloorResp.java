/*
 * Parses a floor answer straight into a TieziFloorModel through Gson. Unlike
 * TieziDetailResp.getData it does not call parseContent, so the model's imageTextList and image
 * array stay null until the caller runs it.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 查看帖子楼层列表实体类
 */
public class TieziFloorResp implements Responseable, Serializable {
    public static final long serialVersionUID = 1L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public static TieziFloorModel getData(String jsonString) throws JsonSyntaxException {
        Type type = new TypeToken<TieziFloorModel>() {
        }.getType();
        TieziFloorModel mData = new Gson().fromJson(jsonString, type);
        return mData;
    }

}
