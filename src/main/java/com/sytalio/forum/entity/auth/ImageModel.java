/*
 * Serializable image entry with an id and a url, both defaulting to "" so they are not null before
 * parsing.
 */
package com.sytalio.forum.entity.auth;

import java.io.Serializable;

/**
 * 图片model
 */
public class ImageModel implements Serializable {
    public String id = "";
    public String url = "";

    @Override
    public String toString() {
        return "ImageModel{" +
                "id=" + id +
                ", url='" + url + '\'' +
                '}';
    }
}
