/*
 * One user in a diary's like list, with id, name and avatar filled by Gson from JSON keys of the
 * same names.
 */
package com.sytalio.forum.volley.entity;

import java.io.Serializable;

public class DiaryPraiseAvatarModel implements Serializable{

	private static final long serialVersionUID = 1L;

	private String userid;
	
	private String username;
	
	private String avatar;

	public String getAvatar() {
		return avatar;
	}

	public String getUserid() {
		return userid;
	}
	
	public String getUsername() {
		return username;
	}

}
