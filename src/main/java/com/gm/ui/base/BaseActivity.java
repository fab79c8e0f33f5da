/*
 * Base activity that runs a fixed setup sequence in onCreate and passes every lifecycle callback
 * on to a process-wide list of IActivityLife subscribers, logging each step first. A subclass
 * returns its layout through getRootViewId, reads intent extras in getBundleData, then builds
 * views in setupViews and loads content in initData, always in that order. Subscribers are added
 * through the static addSubscriber and are shared by every instance. Swipe-back is limited to the
 * left edge.
 */
package com.gm.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.View;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.ui.utils.IActivityLife;
import com.gm.ui.utils.ILogLifeCycle;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BaseActivity extends SwipeBackActivity implements ILogLifeCycle {

    public BaseActivity getThisActivity() {
        return this;
    }

    /**
     * Static, so one list serves all activities for the life of the process; each callback walks
     * it in insertion order, and a listener added twice is notified twice.
     */
    public static ArrayList<IActivityLife> mSubscribers = new ArrayList<IActivityLife>();

    /**
     * Set to this in onCreate before any subclass hook runs, so it is null only before onCreate.
     */
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifeCycle("onCreate");

        // Subscribers get onCreate before the layout is set and before extras are read, so no
        // views exist yet when they run.
        for (IActivityLife temp : mSubscribers) {
            temp.onCreate(getThisActivity());
        }

        mContext = this;
        // Must come before setupViews so that v(id) can find views; with the default id of -1 no
        // layout is set and v throws.
        setContentView();

        // getExtras returns null when the intent carries no extras, and getBundleData is then
        // skipped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            getBundleData(bundle);
        }

        setupViews();
        initData();
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    protected void setContentView() {
        int rootViewId = getRootViewId();
        // -1 is the "no layout" value returned by the default getRootViewId.
        if (-1 != rootViewId) {
            this.setContentView(rootViewId);
        } else {
            LogUtil.w("setContentView layout id is null");
        }
    }

    public void getBundleData(Bundle bundleData) {

    }

    protected int getRootViewId() {
        return -1;
    }

    protected void setupViews() {

    }

    public void initData() {
    }

    /**
     * Looks the view up through ViewUtil.find and throws InflateException when that returns null,
     * for example before a layout is set or with an id from another layout; the cast to T is
     * unchecked, so a wrong type fails where the result is assigned.
     */
    public <T extends View> T v(int id) {
        View v = ViewUtil.find(this, id);
        if (v == null) {
            throw new InflateException();
        }
        return (T) v;
    }

    @Override
    protected void onResume() {
        super.onResume();
        logLifeCycle("onResume");
        this.onBaseActivityResume();
    }

    /**
     * Overriding this without calling super stops every subscriber from receiving onResume for
     * that activity.
     */
    public void onBaseActivityResume() {
        for (IActivityLife temp : mSubscribers) {
            temp.onResume(getThisActivity());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        logLifeCycle("onPause");
        this.onBaseActivityPause();
    }

    public void onBaseActivityPause() {
        for (IActivityLife temp : mSubscribers) {
            temp.onPause(getThisActivity());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        logLifeCycle("onStart");
        for (IActivityLife temp : mSubscribers) {
            temp.onStart(getThisActivity());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        logLifeCycle("onStop");
        for (IActivityLife temp : mSubscribers) {
            temp.onStop(getThisActivity());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logLifeCycle("onDestroy");
        for (IActivityLife temp : mSubscribers) {
            temp.onDestroy(getThisActivity());
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // VdsAgent is told of the new intent before super and before the log and subscriber calls.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        logLifeCycle("onNewIntent");
        for (IActivityLife temp : mSubscribers) {
            temp.onNewIntent(getThisActivity());
        }
    }

    /**
     * The listener applies to every activity, including ones already running, from their next
     * callback.
     */
    public static void addSubscriber(IActivityLife askActivityLife) {
        mSubscribers.add(askActivityLife);
    }

    @Override
    public boolean getLogEnabled() {
        return true;
    }

    @Override
    public void logLifeCycle(String content) {
        if (getLogEnabled()) {
            // The simple class name becomes the prefix and content fills %s, so a subclass
            // MainActivity resuming would log "MainActivity>>> onResume".
            LogUtil.v(getClass().getSimpleName() + ">>> %s", content);
        }
    }
}
