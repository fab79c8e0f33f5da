/*
 * Describes one image in the question editor, as either a local file (type 1) or a network address
 * (type 2).
 */
package com.sytalio.forum.entity.ask.edit;

import java.io.Serializable;

public class ImageModel implements Serializable {
    public int imageType; // 1 为路径，2为地址
    public String url;
    public String id;

    /**
     * The constructor is private, so the factory methods are the only way to build an instance and
     * each one sets imageType.
     */
    private ImageModel() {
    }

    public static ImageModel buildNetUrl(String url, String id) {
        ImageModel model = new ImageModel();
        model.url = url;
        model.id = id;
        model.imageType = 2;
        return model;
    }

    /**
     * Shortcut for network images with no id, which is stored as an empty string.
     */
    public static ImageModel buildNetUrl(String url) {
        return buildNetUrl(url, "");
    }

    /**
     * Stores the file path and marks it as type 1; the id stored is always empty.
     */
    public static ImageModel buildFileUrl(String url, String id) {
        ImageModel model = new ImageModel();
        model.url = url;
        model.id = "";
        model.imageType = 1;
        return model;
    }

    public static ImageModel buildFileUrl(String url) {
        return buildFileUrl(url, "");
    }

    @Override
    public String toString() {
        return "ImageModel{" +
                "imageType=" + imageType +
                ", url='" + url + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
