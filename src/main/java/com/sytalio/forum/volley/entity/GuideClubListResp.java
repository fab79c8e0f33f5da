/*
 * One club in a list parsed from a JSON array, with id, name, description, counts, icon and a
 * follow flag stored as the int is_follow. setFollow and isFollow encode that flag as 1 or 0, so a
 * caller can update it locally. NewsThreads is a nested holder for thread summary fields.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class GuideClubListResp implements Responseable, Serializable {
	
	
	public static final long serialVersionUID = 1L;
	
	private String fid;
	private String name;
	private String description;
	private int is_follow;
	
	
	/**
	 * The counts arrive as strings and are returned without parsing.
	 */
	private String threads_total;
	private String posts_total;
	private String icon;
	
	public String getFid() {
		return fid;
	}
	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
	
	/**
	 * Only 1 counts as followed; 0 or any other value does not.
	 */
	public boolean isFollow(){
		return is_follow == 1;
	}
	
	public void setFollow(boolean isfollow){
		is_follow = (isfollow?1:0);
	}
	
	public String getThreads_total() {
		return threads_total;
	}
	public String getPosts_total() {
		return posts_total;
	}
	
	public String getIcon() {
		return icon;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

	/**
	 * Expects a top-level JSON array; a null string returns null.
	 */
	public static List<GuideClubListResp> getData(String jsonString) throws JsonSyntaxException{
		Type type = new TypeToken<List<GuideClubListResp>>(){}.getType();
		List<GuideClubListResp> mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
	
    /**
     * A non-static inner class whose getters each return the raw string for thread id, author id,
     * avatar, subject and attachment.
     */
    public class NewsThreads{
    	
		private String tid;
		private String authorid;
		private String avatar;
		private String subject;
		private String attachment;
		
		public String getTid() {
			return tid;
		}
		
		public String getAuthorid() {
			return authorid;
		}
		
		public String getAvatar() {
			return avatar;
		}
		
		public String getSubject() {
			return subject;
		}
		
		public String getAttachment() {
			return attachment;
		}



  }
    

	
}
