/*
 * Parses the pets reply as one JSON object. Gson maps its dogs array into Dogs entries, each
 * holding id, name, status and avatar as strings.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class SendDiaryPetsResp implements Responseable, Serializable{
	public static final long serialVersionUID = 1L;
	/**
	 * Package-private and filled by Gson from the dogs key. It stays null when that key is absent,
	 * so getDogs can return null.
	 */
	List<Dogs> dogs;

	public List<Dogs> getDogs() {
		return dogs;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * 将服务器的数据转为SendDiaryPetsResp对象
	 */
	public static SendDiaryPetsResp getData(String jsonString)
			throws JsonSyntaxException {
		// Parses one object, not a list; malformed text throws JsonSyntaxException.
		Type type = new TypeToken<SendDiaryPetsResp>() {
		}.getType();
		Gson gson = new Gson();
		SendDiaryPetsResp mData = gson.fromJson(jsonString, type);
		return mData;
	}


	public class Dogs implements Serializable{
		private String dog_id;
		private String dog_name;
		private String dog_status;
		private String dog_avatar;

		public String getDog_id() {
			return dog_id;
		}

		public String getDog_name() {
			return dog_name;
		}

		public String getDog_status() {
			return dog_status;
		}

		public String getDog_avatar() {
			return dog_avatar;
		}

	}
}
