/*
 * Holds one activity, assets, logistics, recommend or system notice on top of the NoticesResp
 * fields and opens its link when tapped. All five launch methods share launchUrl, so a change to
 * the routing there changes every notice kind at once.
 */
package com.sytalio.forum.entity.message;

import android.app.Activity;

import com.gm.common.utils.StringUtils;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;
import com.sytalio.forum.ui.web.WebviewActivity;

import java.io.Serializable;

/**
 * 活动、资产、物流、推荐、系统通知的一条
 * url_type 0 外链，1 帖子（url 为帖子id）
 */
public class BaseNoticesResp extends NoticesResp implements Serializable {

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public void launchActivity(Activity activity) {
        launchUrl(activity);
    }

    public void launchAssets(Activity activity) {
        launchUrl(activity);
    }

    public void launchLogistical(Activity activity) {
        launchUrl(activity);
    }

    public void launchRecommend(Activity activity) {
        launchUrl(activity);
    }

    public void launchSystem(Activity activity) {
        launchUrl(activity);
    }

    /**
     * 没有链接的通知不跳转
     */
    private void launchUrl(Activity activity) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // When url_type equals URL_TYPE_POST, the url is passed as the post id to the post detail
        // screen. Every other value, including unknown ones, goes to the webview with title as its
        // heading.
        if (url_type == URL_TYPE_POST) {
            ClubPostDetailActivity.launch(activity, url);
        } else {
            WebviewActivity.launch(activity, title, url);
        }
    }
}
