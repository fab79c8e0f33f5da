/*
 * Serializable bag of share parameters, with a general title and summary plus optional
 * per-platform ones. The build methods fill a platform's own title and summary. Each platform
 * getter returns that value unless it is null or empty, and otherwise falls back through or() to
 * the general value, which getTitle and getSummary turn into an empty string when null.
 */
package com.gm.share;

import java.io.Serializable;

/**
 * 分享需要的参数，各平台的标题、摘要未单独设置时用通用的 title、summary
 */
public class ShareParamModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String targetUrl;
    public String summary;
    public String imagePath;
    public String imageUrl;
    /**
     * Second choice for the Weibo summary, after wbSummary and before summary.
     */
    public String weiboSummary;
    /** 只分享一张本地图片(imagePath) */
    public boolean isOnlyImage;

    public String wbTitle;
    public String wbSummary;
    public String qqTitle;
    public String qqSummary;
    public String qzoneTitle;
    public String qzoneSummary;
    public String wxSessionTitle;
    public String wxSessionSummary;
    public String wxCircleTitle;

    public String getTitle() {
        // Never returns null, so the platform getters end in a string even when nothing is set.
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setWeiboSummary(String weiboSummary) {
        this.weiboSummary = weiboSummary;
    }

    public boolean isOnlyImage() {
        return isOnlyImage;
    }

    public void buildWB(String title, String summary) {
        wbTitle = title;
        wbSummary = summary;
    }

    public void buildQQ(String title, String summary) {
        qqTitle = title;
        qqSummary = summary;
    }

    public void buildQZone(String title, String summary) {
        qzoneTitle = title;
        qzoneSummary = summary;
    }

    public void buildWXSession(String title, String summary) {
        wxSessionTitle = title;
        wxSessionSummary = summary;
    }

    public void buildWXCircle(String title) {
        wxCircleTitle = title;
    }

    /**
     * Null and "" both count as unset, so buildQQ("", "") still shares the general title and
     * summary.
     */
    private String or(String value, String defaultValue) {
        return value == null || value.length() == 0 ? defaultValue : value;
    }

    public String getWBTitle() {
        return or(wbTitle, getTitle());
    }

    public String getWBSummary() {
        // For example, wbSummary null, weiboSummary "" and summary "hi" give "hi"; with all three
        // unset the result is "".
        return or(wbSummary, or(weiboSummary, getSummary()));
    }

    public String getQQTitle() {
        return or(qqTitle, getTitle());
    }

    public String getQQSummary() {
        return or(qqSummary, getSummary());
    }

    public String getQZoneTitle() {
        return or(qzoneTitle, getTitle());
    }

    public String getQZoneSummary() {
        return or(qzoneSummary, getSummary());
    }

    public String getWXSessionTitle() {
        return or(wxSessionTitle, getTitle());
    }

    public String getWXSessionSummary() {
        return or(wxSessionSummary, getSummary());
    }

    /**
     * WeChat Moments takes only a title override, from buildWXCircle.
     */
    public String getWXCircleTitle() {
        return or(wxCircleTitle, getTitle());
    }
}
