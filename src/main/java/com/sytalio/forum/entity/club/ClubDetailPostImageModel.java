/*
 * Describes one image attached to a post: an attachment id, three URL sizes, and the bracket tags
 * that mark images and attachments inside post text.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;

public class ClubDetailPostImageModel implements Serializable, IBaseImageModel {
    public static final String START_IMG = "[img]";
    public static final String END_IMG = "[/img]";
    public static final String START_ATTACH = "[attach]";
    public static final String END_ATTACH = "[/attach]";

    private int aid;
    private String thumb_attachment;
    private String attachment;
    private String medium;

    public String getThumbImgUrl() {
        return thumb_attachment;
    }
    public String getImgUrl() {
        return attachment;
    }
    public String getMediumImageUrl() {
        return medium;
    }
    /**
     * Builds the attachment marker for this id; for example, aid 42 gives "[attach]42[/attach]".
     */
    public String getPositionKey() {
        return START_ATTACH + aid + END_ATTACH;
    }

    /**
     * Wraps the full-size URL from getImgUrl, not the thumbnail, in the img tags.
     */
    public String getImageKey() {
        return START_IMG + getImgUrl() + END_IMG;
    }

    /**
     * Meets IBaseImageModel with the thumbnail URL, so code that goes through that interface gets
     * the small image.
     */
    @Override
    public String getImage() {
        return thumb_attachment;
    }

    @Override
    public String toString() {
        return "ClubDetailPostImageModel{" +
                "aid='" + aid + '\'' +
                ", thumb_attachment='" + thumb_attachment + '\'' +
                ", attachment='" + attachment + '\'' +
                ", medium='" + medium + '\'' +
                '}';
    }
}
