/*
 * Header view for a detail screen, showing web content in an embedded WebView, a review-count
 * label and a tag row. Once its views are bound, initViews sets up the WebView clients and link
 * handlers. setData then loads the item's url and fills the label and tags. addCommentCount raises
 * the stored count and rewrites the label.
 */
package com.sytalio.forum.ui.well_good.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.LogUtil;
import com.gm.hybird.base.HyBirdChromeClient;
import com.gm.hybird.base.HyBirdWebViewClient;
import com.gm.hybird.util.WebViewCommonSettingUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.well_good.WellGoodContentResp;
import com.sytalio.forum.ui.tab_club.h5post.PostHandler;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainTagView;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.ui.web.impl.ItemHandler;
import com.sytalio.forum.utils.LinkLaunchUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 标题
 */
@EViewGroup(R.layout.well_good_detail_header)
public class WellGoodContentHeaderView extends LinearLayout {

    /**
     * Taken from the constructor context, which must be an Activity; the cast in init throws
     * otherwise.
     */
    Activity mContext;

    @ViewById
    WebView wv_content; // 正文
    @ViewById
    TextView tv_detail_comment; //评论数量 类似全部评价(0)
    @ViewById
    MainTagView v_tag; //tag
    /**
     * Last item passed to setData; addCommentCount changes its comment_num in place.
     */
    WellGoodContentResp wellGoodContentResp = null; //样品详情信息
    public HyBirdWebViewClient webviewClient;

    public WellGoodContentHeaderView(Context context) {
        super(context);
        init(context);
    }

    public WellGoodContentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WellGoodContentHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public static WellGoodContentHeaderView getView(Context context) {
        return WellGoodContentHeaderView_.build(context);
    }

    private void init(Context context) {
        mContext = (Activity) context;
    }

    /**
     * Runs only after the view fields are bound, so wv_content is non-null here.
     */
    @AfterViews
    void initViews() {

        // The overridden checkGMUrl tries LinkLaunchUtil.launch first and opens the url in
        // WebviewActivity with an empty title only when that returns false; it returns true either
        // way.
        webviewClient = new HyBirdWebViewClient(mContext, wv_content) {
            @Override
            public boolean checkGMUrl(String urlString) {
                LogUtil.d("url %s", urlString);
                if (!LinkLaunchUtil.launch(WellGoodContentHeaderView.this.mContext, urlString)) {
                    WebviewActivity.launch(WellGoodContentHeaderView.this.mContext, "", urlString);
                }
                return true;
            }
        };

        WebViewCommonSettingUtil.setCommonSetting(wv_content);
        wv_content.setWebViewClient(webviewClient);
        HyBirdChromeClient chromeClient = new HyBirdChromeClient(mContext);
        wv_content.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(wv_content, chromeClient);

        webviewClient.addHyBirdUrlHandler(new PostHandler(mContext, wv_content));
        webviewClient.addHyBirdUrlHandler(new ItemHandler(mContext, wv_content));

    }

    public void setData(WellGoodContentResp data) {
        wellGoodContentResp = data;
        // A null item still replaces the stored reference, so a later addCommentCount does
        // nothing, while the WebView, label and tags keep their earlier contents.
        if (wellGoodContentResp == null) {
            return;
        }
        wv_content.loadUrl(wellGoodContentResp.url);
        VdsAgent.loadUrl((View) wv_content, wellGoodContentResp.url);
        tv_detail_comment.setText("全部评价(" + data.comment_num +")");
        v_tag.setWellGoodTags(data.tags);
    }

    public void addCommentCount() {
        // Counts locally without reloading, so comment_num 3 makes the label 全部评价(4); before any
        // non-null setData this does nothing.
        if (wellGoodContentResp != null) {
            wellGoodContentResp.comment_num++;
            tv_detail_comment.setText("全部评价(" + wellGoodContentResp.comment_num +")");
        }

    }

}
