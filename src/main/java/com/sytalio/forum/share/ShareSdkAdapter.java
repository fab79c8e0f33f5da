/*
 * Customizes the ShareSDK authorization page by hiding its title bar when the page is created.
 */
package com.sytalio.forum.share;

import android.view.View;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class ShareSdkAdapter extends AuthorizeAdapter {
    public void onCreate() {
        //隐藏分享页面的标题
        getTitleLayout().setVisibility(View.GONE);
    }
}
