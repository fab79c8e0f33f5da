/*
 * One entry of the focus list reply, with a title, a content id, an image and a type code to
 * compare with the TYPE_ constants; the string fields start empty rather than null.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;

public class FoucsResp implements Serializable {

	/**
	 * 关注列表返回值实体类
	 */
	public String title = "";
	public String content_id = "";
	public String image = "";
	public int type;

	public static int TYPE_URL = 0;// type 0-->网页 1-->猛 2-->视频帖子 3-->论坛帖子
	public static int TYPE_MENG = 1;
	public static int TYPE_VIDEO = 2;
	public static int TYPE_POST = 3;

	@Override
	public String toString() {
		return "FoucsResp{" + "title='" + title + '\'' + ", content_id='" + content_id + '\'' + ", image='" + image
				+ '\'' + ", type=" + type + '}';
	}
}
