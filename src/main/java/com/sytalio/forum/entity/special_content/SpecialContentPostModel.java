/*
 * Extends PostModel with an image and a title for post items shown in special content; both
 * default to empty strings.
 */
package com.sytalio.forum.entity.special_content;

import com.sytalio.forum.entity.homepage.PostModel;

import java.io.Serializable;

public class SpecialContentPostModel extends PostModel implements Serializable {
    public String article = "";
    public String title = "";

}
