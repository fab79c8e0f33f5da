/*
 * Carries the newest-message reply parsed by Gson, keeping every field as the raw string from the
 * server. fid tells the kinds apart: "0" marks a private message identified by plid and pmid,
 * while any other numeric value names a section.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;

public class CheckNewMessageResp implements Responseable,Serializable {
	public static final long serialVersionUID = 1L;
	private String plid;//新私信的plid
	private String fid;//该字段不为0的情况下，返回的是纯数字，代表版块fid(ps fid为0是私信)
	private String pmid;//新私信的pmid
	private String authorid;//发件人id
	private String author;//发件人
	/**
	 * Kept as the raw string sent; no getter here converts it to milliseconds.
	 */
	private String dateline;//发件时间
	private String message;//消息

	public String getFid() {
		return fid;
	}
	
	public String getPmid() {
		return pmid;
	}
	
	public String getPlid() {
		return plid;
	}
	
	public String getAuthorid() {
		return authorid;
	}
	
	public String getDateline() {
		return dateline;
	}
	
	public String getAuthor() {
		return author;
	}
	
	public String getMessage() {
		return message;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Returns one parsed object; malformed JSON throws JsonSyntaxException.
	 */
	public static CheckNewMessageResp getData(String jsonString) throws JsonSyntaxException {
		Type type = new TypeToken<CheckNewMessageResp>() {
		}.getType();

		CheckNewMessageResp mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
}
