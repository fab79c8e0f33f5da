/*
 * Receives parsed post-detail actions from the hybrid web layer and reposts them on EventBus as
 * PostDetailClickEvent. Each event is tagged with the page key given at construction.
 */
package com.sytalio.forum.ui.petmark.h5;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;

import de.greenrobot.event.EventBus;

public class PostHandler extends GMH5BaseHandler<PostModel> {
  private   long pageKey;

    public PostHandler(Activity context, WebView webView,long pageKey) {
        super(context, webView);
        this.pageKey=pageKey;
    }

    /**
     * Without a page key, pageKey stays at the default 0 in every event this handler posts.
     */
    public PostHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return PostModel.class;
    }

    @Override
    public boolean onGMParamHandle(PostModel eventModel) {
        // Null models and blank actions are logged and refused with false, so nothing is posted.
        if (eventModel==null||StringUtils.isEmpty(eventModel.action)) {
            LogUtil.i("post detail event is error");
            return false;
        }
        EventBus.getDefault().post(new PostDetailClickEvent(eventModel,pageKey));

        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "post";
    }


}
