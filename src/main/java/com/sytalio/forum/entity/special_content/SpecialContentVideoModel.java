/*
 * Extends VideoModel with an image and a title for video items shown in special content; both
 * default to empty strings.
 */
package com.sytalio.forum.entity.special_content;

import com.sytalio.forum.entity.homepage.VideoModel;

import java.io.Serializable;

public class SpecialContentVideoModel extends VideoModel implements Serializable{
    public String article = "";//":"video配图",
    public String title = "";//":"标题",

}
