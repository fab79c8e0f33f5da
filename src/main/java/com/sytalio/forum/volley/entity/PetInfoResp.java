/*
 * Holds one pet's details from the pet-view call. getData parses a single JSON object with Gson,
 * matching each private field to the key of the same name. Fields that are absent from the JSON
 * keep Java defaults, 0 or null. Access is read-only through getters, and getBirthday joins the
 * three date parts into one string.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;

public class PetInfoResp implements Responseable, Serializable{
	public static final long serialVersionUID = 1L;

	/**
	 * 宠物ID
	 */
	private String dog_id;
	
	/**
	 * 宠物昵称
	 */
	private String dog_name;
	
	/**
	 * 宠物头像地址
	 */
	private String dog_avatar;
	
	/**
	 * 年
	 */
	private int dog_birth_y;
	
	/**
	 * 月
	 */
	private int dog_birth_m;
	
	/**
	 * 日
	 */
	private int dog_birth_d;
	
	/**
	 * 品种
	 */
	private int dog_breed;
	
	/**
	 * 物种
	 */
	private int dog_species;
	
	/**
	 * 物种名称
	 */
	private String dog_species_name;
	
	/**
	 * 宠物性别
	 */
	private int dog_gender;
	
	/**
	 * 状态
	 */
	private int status;
	
	/**
	 * 用户ID
	 */
	private String dog_userid;
	

	/**
	 * Adds no zero padding: year 2015, month 3 and day 7 give 2015-3-7. An object with no date
	 * keys gives 0-0-0.
	 */
	public String getBirthday(){
        return dog_birth_y + "-" + dog_birth_m + "-" +  dog_birth_d;
    }

	public String getDog_userid() {
		return dog_userid;
	}

	public String getDog_id() {
		return dog_id;
	}

	public String getDog_name() {
		return dog_name;
	}

	public String getDog_avatar() {
		return dog_avatar;
	}

	public int getDog_birth_y() {
		return dog_birth_y;
	}

	public int getDog_birth_m() {
		return dog_birth_m;
	}

	public int getDog_birth_d() {
		return dog_birth_d;
	}

	public int getDog_breed() {
		return dog_breed;
	}

	public int getDog_species() {
		return dog_species;
	}
	
	public String getDog_species_name() {
		return dog_species_name;
	}

	public int getDog_gender() {
		return dog_gender;
	}

	public int getStatus() {
		return status;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * 将服务器的数据转为PetInfoResp对象
	 */
	public static PetInfoResp getData(String jsonString)
			throws JsonSyntaxException {
		// Reads one object rather than a list, so the JSON must be an object. Malformed text
		// throws JsonSyntaxException.
		Type type = new TypeToken<PetInfoResp>() {
		}.getType();
		Gson gson = new Gson();
		PetInfoResp mData = gson.fromJson(jsonString, type);
		return mData;
	}

}
