/*
 * Receives calls from the post web page through the hybrid handler for url host "post", with the
 * parameters read as PostModel. Each call whose action is non-empty is posted to the default
 * EventBus as a PostDetailClickEvent carrying this handler's pageKey.
 */
package com.sytalio.forum.ui.tab_club.h5postnew;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;

import de.greenrobot.event.EventBus;

/**
 * JS调用的native方法
 * 若是有页面需要返回数据给js 那么就带个pageKey唯一标识一个页面
 */
public class PostHandler extends GMH5BaseHandler<PostModel> {

    //加个标志  每次事件都传页面的标志
    private long pageKey = 0;

    public PostHandler(Activity mActivity, WebView mWebView,long pageKey) {
        super(mActivity, mWebView);
        this.pageKey = pageKey;
    }

    /**
     * pageKey stays 0 with this constructor.
     */
    public PostHandler(Activity mActivity, WebView mWebView) {
        super(mActivity, mWebView);
    }

    @Override
    public Class getHandleClass() {
        return PostModel.class;
    }

    @Override
    public boolean onGMParamHandle(PostModel param) {
        // A null param or an empty action is only logged and returns false; true is returned once
        // the event is posted.
        if (null != param && !StringUtils.isEmpty(param.action)) {
            EventBus.getDefault().post(new PostDetailClickEvent(param, pageKey));
            return true;
        } else {
            LogUtil.i("post detail event is error");
        }
        return false;
    }


    @Override
    public String getHandledUrlHost() {
        return "post";
    }
}
