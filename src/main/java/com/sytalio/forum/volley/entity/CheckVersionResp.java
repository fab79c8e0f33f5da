/*
 * Holds the server's latest-version reply and compares dotted version strings part by part.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;

public class CheckVersionResp implements Responseable, Serializable {

	public static final long serialVersionUID = 1L;

	private String version;// 版本号
	private String downloadaddress;// 下载地址
	private String message;

	public String getVersion() {
		return version;
	}

	public String getDownloadaddress() {
		return downloadaddress;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * 比较版本
	 * @param versionA 基准A 如1.2
	 * @param versionB 待比较的B 如1.1
	 * @return 待比较的是否高于基准版本
	 */
	public boolean compareVersion(String versionA, String versionB) {
		// Full-width "。" separators become dots first. Parts are then compared as integers from
		// the left, and the first unequal pair decides: A "1.2" with B "1.10" gives 10 > 2, so
		// true. Only the shorter length is scanned, so "1.2" against "1.2.1" returns false. A
		// non-numeric part throws NumberFormatException.
		boolean result = false;
		versionA = versionA.replace("。", ".");
		versionB = versionB.replace("。", ".");
		String[] verA = versionA.split("\\.");
		String[] verB = versionB.split("\\.");
		int count = Math.min(verA.length, verB.length);// 最短的版本号
		for (int i = 0; i < count; i++) {
			if (Integer.valueOf(verB[i]) > Integer.valueOf(verA[i])) {
				result = true;
				break;
			} else if (Integer.valueOf(verB[i]) < Integer.valueOf(verA[i])) {
				break;
			}
		}
		return result;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static CheckVersionResp getData(String jsonString) throws JsonSyntaxException {
		Type type = new TypeToken<CheckVersionResp>() {
		}.getType();

		CheckVersionResp mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
}
