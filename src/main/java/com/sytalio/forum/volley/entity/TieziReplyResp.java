/*
 * Marks the answer to a reply request; it has no fields, only the serialization id.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;

/**
 * 回复帖子
 */
public class TieziReplyResp implements Responseable, Serializable {
	public static final long serialVersionUID = 1L;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
