/*
 * One entry in a follow list or fan list, filled by Gson. Follow state is held as an int, and
 * STATUS_NO and STATUS_YES name its two values.
 */
package com.sytalio.forum.volley.entity;

import java.io.Serializable;

public class FriendInfoModel implements Serializable {
	
	public static final int STATUS_NO = 0;
	public static final int STATUS_YES = 1;
	
	public static final long serialVersionUID = 1L;
	
	private String uid;
	private String username;
	private String avatar;
	private String grouptitle;
	private int is_follow;
	
	public String getUserid() {
		return uid;
	}
	
	public String getUsername() {
		return username;
	}
	
	public String getAvatar() {
		return avatar;
	}
	
	public String getGrouptitle() {
		return grouptitle;
	}
	
	/**
	 * Returns the raw is_follow value as the server sent it; isFollow is true only for 1.
	 */
	public int getStatus(){
	    return is_follow;
	}
	
	public void setFollow(boolean isfollow){
		is_follow = (isfollow ? 1 : 0);
	}
	
	public boolean isFollow(){
		return is_follow == 1;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
