/*
 * Describes one image attached to a post and the tags that tie it to the message text.
 * getPositionKey gives the [attach]aid[/attach] marker found in the message, and getImageKey gives
 * the [img]url[/img] tag that parseContent puts in its place.
 */
package com.sytalio.forum.volley.entity;

import java.io.Serializable;

public class TieziImageModel implements Serializable {

    public static final String START_IMG = "[img]";
    public static final String END_IMG = "[/img]";
    public static final String START_ATTACH = "[attach]";
    public static final String END_ATTACH = "[/attach]";

    private String attachment;
    private String medium;
    private String thumb_attachment;
    private String aid;

    public String getThumbImgUrl() {
        return thumb_attachment;
    }

    public String getImgUrl() {
        return attachment;
    }

    public String getMediumImageUrl() {
        return medium;
    }

    public String getPositionKey() {
        // With aid "7" this returns "[attach]7[/attach]".
        return START_ATTACH + aid + END_ATTACH;
    }

    public String getImageKey() {
        return START_IMG + getImgUrl() + END_IMG;
    }
}
