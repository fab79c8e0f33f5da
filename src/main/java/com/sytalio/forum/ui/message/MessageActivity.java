/*
 * Hosts the message screen: it opens on a tab index taken from its extras and puts a
 * NoticeListFragment built with that index into the container. Showing the content also writes
 * READ_ALL_NOTIFY_NOTICE as true, which ChatListActivity reads on resume to hide its notice
 * marker, and clears the reply notification. A new intent sent to a running instance swaps in a
 * fresh fragment for the new index without recreating the screen.
 */
package com.sytalio.forum.ui.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.PreferenceUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.tools.stat.GMClickAgent;
import com.sytalio.forum.R;

public class MessageActivity extends GMBaseActivity {

    /**
     * The index is stored under KEY_CURRENT_ITEM, the same key that initExtras and onNewIntent
     * read back.
     */
    public static void start(Context context, int currentItem) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CURRENT_ITEM", currentItem);
        ActivityUtil.startActivity(context, MessageActivity.class, bundle);
    }


    private AbTitleBar titleBar;

    private int currentItem = 0;

    @Override
    public void onStatResume() {
        GMClickAgent.onResume(this, false);
    }

    @Override
    public void onStatPause() {
        GMClickAgent.onPause(this, false);
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        // Bundle.getInt gives 0 when the key is missing, so the first tab is the default.
        currentItem = bundle.getInt("KEY_CURRENT_ITEM");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one the screen
        // was first started with.
        setIntent(intent);
        currentItem = intent.getIntExtra("KEY_CURRENT_ITEM", 0);
        FragmentUtil.showFragment(this, NoticeListFragment.newInstance(currentItem), R.id.fl_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initTitleBar();
        FragmentUtil.showFragment(this, NoticeListFragment.newInstance(currentItem), R.id.fl_container);

        // 已经读完全部通知、消息了
        PreferenceUtil.getInstance().putBoolean("READ_ALL_NOTIFY_NOTICE", true);

        // The cancelled id matches the notification posted for replies to posts, so opening this
        // screen clears it from the status bar.
        NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.cancel(R.id.notification_notify_posts_reply);
    }

    private void initTitleBar(){
        titleBar = (AbTitleBar) findViewById(R.id.title_bar);

        titleBar.setTitleText(ResUtil.getString(R.string.message));
        titleBar.setDefaultStyle();
    }
}
