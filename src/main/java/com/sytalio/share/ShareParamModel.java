/*
 * Serializable holder for share content: title, target link, summary, local image path, image URL
 * and a separate Weibo summary, all set and read through plain accessors.
 */
package com.sytalio.share;

import java.io.Serializable;

/**
 * 分享需要的参数
 *
 */
public class ShareParamModel implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private String targetUrl;
    private String summary;
    private String imagePath;
    private String imageUrl;
    private String weiboSummary;

    /**
     * Only title and summary start empty; the URL, image and Weibo fields stay null until they are
     * set.
     */
    public ShareParamModel() {
        title="";
        summary="";
    }
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    public String getImagePath() {
        return imagePath;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public String getSummary() {
        // A null passed to setSummary is replaced by "" on read, so callers never get null here;
        // getTitel does the same, so setTitel(null) then getTitel() returns "".
        if(summary==null){
            summary="";
        }
        return summary;
    }
    public String getTargetUrl() {
        return targetUrl;
    }
    public String getTitel() {
        if(title==null){
            title="";
        }
        return title;
    }
    public String getWeiboSummary() {
        return weiboSummary;
    }
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
    public void setTitel(String title) {
        this.title = title;
    }
    public void setWeiboSummary(String weiboSummary) {
        this.weiboSummary = weiboSummary;
    }

}
