/*
 * Extends UserBaseInfoModel with an image and a title for user entries shown in special content;
 * both default to empty strings.
 */
package com.sytalio.forum.entity.special_content;

import com.sytalio.forum.entity.user.UserBaseInfoModel;

import java.io.Serializable;

public class SpecialContentUserModel extends UserBaseInfoModel implements Serializable {
    public String article = "";//:"user配图",
    public String title = "";//":"user标题",

}
