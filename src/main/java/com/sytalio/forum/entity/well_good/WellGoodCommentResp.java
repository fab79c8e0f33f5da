/*
 * Diary comment response extended with a reply id, kept in the well_good package.
 */
package com.sytalio.forum.entity.well_good;

import com.sytalio.forum.entity.homepage.DiaryCommentResp;

import java.io.Serializable;

public class WellGoodCommentResp extends DiaryCommentResp implements Serializable{
	public String reply_id;  //是否有回复回复信息
}
