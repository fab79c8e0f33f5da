/*
 * Holds one diary entry that Gson parses from JSON. Gson fills the private fields by matching
 * their names to the JSON keys, so renaming a field breaks parsing. The image helpers flatten the
 * image list into string arrays that line up by index.
 */
package com.sytalio.forum.volley.entity;

import java.io.Serializable;
import java.util.List;

public class DiaryInfoModel implements Serializable{
	
	private static final long serialVersionUID = -2537334300590138772L;

	private String uid;
	
	private String username;
	
	private String avatar;
	
	private LocationInfoModel location;
	
	private String diary_id;
	
	private List<ImageUrlModel> images;
	
	private String content;
	
	private String created;
	
	private int likecount;
	
	private int is_like;
	
	private int commentcount;
	
	private List<DiaryPraiseAvatarModel> likeusers;
	
	private List<DiaryCommentModel> comments;
	
	/**
	 * Returns each image's URL in list order. It returns null when no images list was parsed, and
	 * an empty list gives an empty array.
	 */
	public String[] getImageUrl(){
		String[] imageArr = null;
		
		if(null == images){
			imageArr = null;
		} else {
			imageArr = new String[images.size()];
			for(int i=0; i<images.size(); i++){
				imageArr[i] = images.get(i).getUrl();
			}
		}
		
		return imageArr;
	}
	
	/**
	 * Uses the same indexing as getImageUrl, so index i in both arrays refers to the same image.
	 */
	public String[] getImageShareUrl(){
		String[] imageShareUrl = null;
		if(images == null){
			imageShareUrl = null;
		}else{
			imageShareUrl = new String[images.size()];
			for(int i =0; i<images.size(); i++){
				imageShareUrl[i] =images.get(i).share;
			}
		}
		
		return imageShareUrl;
	}
	
	public List<ImageUrlModel> getImgList(){
		return images;
	}

	public LocationInfoModel getLocation() {
		return location;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}
	public String getAvatar() {
		return avatar;
	}

	/**
	 * Appends "000" to turn seconds into milliseconds, so "1500000000" becomes 1500000000000. A
	 * null or non-numeric created makes Long.valueOf throw NumberFormatException.
	 */
	public long getTimeStamp(){
		return Long.valueOf(created + "000");
	}

	public String getContent() {
		return content;
	}

	public String getDiary_id() {
		return diary_id;
	}

	public int getLikecount() {
		return likecount;
	}
	
	/**
	 * Stores the flag as 1 or 0, the encoding that isLike reads.
	 */
	public void setLike(boolean isLike){
		is_like = (isLike ? 1 : 0);
	}
	
	public boolean isLike(){
		// Any value other than 1, including the default 0, reads as not liked.
		return is_like == 1;
	}

	public List<DiaryPraiseAvatarModel> getLikeusers() {
		return likeusers;
	}

	public int getCommentcount() {
		return commentcount;
	}

	public List<DiaryCommentModel> getComments() {
		return comments;
	}
	
}
