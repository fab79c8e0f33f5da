/*
 * Marks the image like result, which carries no fields.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;

public class LikeHotImageResp implements Responseable,Serializable {
	public static final long serialVersionUID = 1;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
