/*
 * Extends DiaryModel with an image and a title for diary items shown in special content; both
 * default to empty strings.
 */
package com.sytalio.forum.entity.special_content;

import com.sytalio.forum.entity.homepage.DiaryModel;

import java.io.Serializable;

public class SpecialContentDiaryModel extends DiaryModel implements Serializable {
    public String article = "";//":"日志配图",
    public String title = "";//":"日志问题",

}
