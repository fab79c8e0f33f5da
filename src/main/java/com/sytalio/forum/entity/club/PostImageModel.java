/*
 * Holds one post image as its id and URL.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;

public class PostImageModel implements Serializable {

    public int id; // 帖子图片id
    public String url;

    public String getUrl() {
        return url;
    }
}
