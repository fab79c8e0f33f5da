/*
 * Holds the id and URL of each uploaded item. The static getData method reads a JSON array of
 * these objects into an array, using Gson with a TypeToken for the array type.
 */
package com.sytalio.forum.entity.pet;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/***
 * 上传图片返回实体类
 */
public class UploadPictureResp implements Serializable {

	public static final long serialVersionUID = 1L;
	private String id;
	private String url;

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	/** --------------自定义解析-------------------- */

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Throws JsonSyntaxException when the JSON is malformed, and leaves it to the caller to
	 * handle.
	 */
	public static UploadPictureResp[] getData(String json) throws JsonSyntaxException {
		Type listType = new TypeToken<UploadPictureResp[]>() {}.getType();
		UploadPictureResp[] data = new Gson().fromJson(json, listType);
		return data;
	}

}
