/*
 * Binds MemberActivity to the activity_member layout and supplies its launcher. onCreate makes
 * helper the current OnViewChangedNotifier while registering this activity as a listener, runs
 * MemberActivity.onCreate (which registers with EventBus), restores the previous notifier and then
 * sets the layout. The setContentView overrides notify helper, so onViewChanged finds the five
 * views and calls initViews. IntentBuilder adds no extras and only chooses how the activity is
 * started.
 */
package com.sytalio.forum.ui.tab_mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.views.level.AnimView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MemberActivity_
        extends MemberActivity
        implements HasViews, OnViewChangedListener {


    /**
     * registerOnViewChangedListener in initInjections adds this activity to whichever notifier is
     * current, and onCreate makes that notifier helper.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initInjections must run while helper is current, so the listener is attached to it
        // rather than to the previous notifier.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Runs after super.onCreate, so EventBus registration is in place before the views are
        // bound and integral loading starts.
        setContentView(R.layout.activity_member);
    }

    private void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies helper, so each setContentView call binds the views again and
        // reruns initViews.
        helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged((HasViews) this);
    }

    /**
     * MemberActivity.start uses this builder.
     */
    public static MemberActivity_.IntentBuilder intentBuilder(Context context) {
        return new MemberActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All five ids must exist in activity_member, because initViews uses the title bar
        // straight away, and the level and text views once data arrives.
        titleBar = (AbTitleBar)hasViews.internalFindViewById(R.id.title_bar);
        levelView = (AnimView)hasViews.internalFindViewById(R.id.v_level);
        nicknameView = (TextView)hasViews.internalFindViewById(R.id.tv_nickname);
        integralView = (TextView)hasViews.internalFindViewById(R.id.tv_integral);
        fragmentContainer = (FrameLayout)hasViews.internalFindViewById(R.id.fl_container);
        initViews();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, MemberActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked generic cast lets onViewChanged assign the view to any View subtype. A
        // mismatched type fails with a ClassCastException where it is used.
        return (T) findViewById(id);
    }
}
