/*
 * Handles the search host and always succeeds: it posts SearchResult when a keyword is present,
 * otherwise the keyword-less Search event.
 */
package com.gm.lib.hybrid.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.hybrid.event.GMSearchEvent;
import com.gm.lib.hybrid.model.H5CommonItemModel;

import de.greenrobot.event.EventBus;

/**
 * <p/>
 * js 接口调用搜索控制类
 */
public class SearchHandler extends GMH5BaseHandler<H5CommonItemModel> {
    public SearchHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5CommonItemModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5CommonItemModel t) {
        // A null model counts as no keyword; for example keyword "shoes" posts
        // SearchResult("shoes"), while an empty or missing keyword posts Search.
        if (t != null && !StringUtils.isEmpty(t.keyword)) {
            EventBus.getDefault().post(new GMSearchEvent().new SearchResult(t.keyword));
        } else {
            EventBus.getDefault().post(new GMSearchEvent().new Search());
        }
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "search";
    }
}
