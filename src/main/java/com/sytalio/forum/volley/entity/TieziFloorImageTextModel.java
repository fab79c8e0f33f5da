/*
 * One display piece of a floor, built by TieziFloorModel.parseContent. Its type says whether it
 * carries text, an image URL, both, or the image that closes a capped run, and it holds the text,
 * URL and image index.
 */
package com.sytalio.forum.volley.entity;

public class TieziFloorImageTextModel {

    private ImageTextType type;
    private String text;
    /**
     * Counts only pieces with an image, from 0, in the order parseContent meets them; TEXT pieces
     * leave it at 0.
     */
    private int imagePosition;
    private String url;

    public ImageTextType getType() {
        return type;
    }

    public void setType(ImageTextType type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public enum ImageTextType {
        TEXT,
        IMAGE,
        IMAGE_TEXT,
        PICTURES
    }
}
