/*
 * Shows a MyAskListFragment for the given list type under a caller-supplied title; start passes
 * both values as extras, and setupFragment needs titleBar bound first.
 */
package com.sytalio.forum.ui.ask;

import android.content.Context;
import android.view.View;

import com.gm.common.utils.FragmentUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

public class MyAskListActivity extends GMBaseActivity {

    String title;

    int listType;

    public static void start(Context context, String title, int type) {
        MyAskListActivity_.intentBuilder(context).title(title).type(type).start();
    }

    AbTitleBar titleBar;

    void setupFragment() {
        titleBar.showLeftIcon();
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleText(title);
        FragmentUtils.addFragment(this, MyAskListFragment.newInstance(listType), R.id.fl_container);
    }
}
