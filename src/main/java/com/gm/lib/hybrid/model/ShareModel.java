/*
 * Serializable bag of share data: a base title, content, link and image, plus optional per-target
 * title and summary overrides grouped by field prefix. Every field is a public String with no
 * default, so any unset one stays null, and toString prints all thirteen, nulls included, for
 * logging.
 */
package com.gm.lib.hybrid.model;

import java.io.Serializable;

/**
 * 分享的数据
 */
public class ShareModel implements Serializable {
    /**
     * title : 这是标题
     * content : 这是内容
     * url : 分享的链接地址
     * image : 分享的图片地址
     * wxSessionTitle : 这是微信好友的标题
     * wxSessionSummary : 这是微信好友的内容
     * wxCircleTitle : 这是微信朋友圈的标题
     * qqTitle : 这是qq分享的标题
     * qqSummary : 这是qq分享的内容
     * qzoneTitle : 这是QQ空间的标题
     * qzoneSummary : 这是QQ空间的内容
     * wbTitle : 这是微博分享的标题
     * wbSummary : 这是微博分享的内容
     */
    public String title;
    public String content;
    public String url;
    public String image;

    /**
     * The wx prefix has three fields, two titles and one summary, with no summary paired with
     * wxCircleTitle.
     */
    public String wxSessionTitle;
    public String wxSessionSummary;
    public String wxCircleTitle;

    public String qqTitle;
    public String qqSummary;

    public String qzoneTitle;
    public String qzoneSummary;

    /**
     * Each prefix group holds overrides only; nothing here falls back to title or content when one
     * is null.
     */
    public String wbTitle;
    public String wbSummary;

    @Override
    public String toString() {
        return "ShareModel{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", image='" + image + '\'' +
                ", wxSessionTitle='" + wxSessionTitle + '\'' +
                ", wxSessionSummary='" + wxSessionSummary + '\'' +
                ", wxCircleTitle='" + wxCircleTitle + '\'' +
                ", qqTitle='" + qqTitle + '\'' +
                ", qqSummary='" + qqSummary + '\'' +
                ", qzoneTitle='" + qzoneTitle + '\'' +
                ", qzoneSummary='" + qzoneSummary + '\'' +
                ", wbTitle='" + wbTitle + '\'' +
                ", wbSummary='" + wbSummary + '\'' +
                '}';
    }
}
