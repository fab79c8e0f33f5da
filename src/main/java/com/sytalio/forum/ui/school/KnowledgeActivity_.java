/*
 * Subclass that wires KnowledgeActivity to its layout, intent extras and launch builder. onCreate
 * installs its own OnViewChangedNotifier while the base onCreate runs, registers this activity
 * with it and reads the "kid" extra. It then sets the layout. Each setContentView override fires
 * the notifier, which calls onViewChanged to look up the view fields and then run initView. The
 * nested builder puts the "kid" extra on an intent and starts the activity from a fragment, an
 * activity or a plain context.
 */
package com.sytalio.forum.ui.school;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.views.drag.DragTopLayout;

import android.os.Build;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KnowledgeActivity_ extends KnowledgeActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps in viewHelper, so the register call in init_ attaches to it. The
        // old notifier is put back once the base onCreate returns.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Extras are read before the base onCreate, so knowledgeId is set before initView can use
        // it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // This call fires onViewChanged through the override below, which binds the views and runs
        // initView.
        setContentView(R.layout.activity_knowledge);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notifier fires after the view tree exists, so findViewById can succeed in
        // onViewChanged.
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public static KnowledgeActivity_.KnowledgeActivityBuilder builder(Context context) {
        return new KnowledgeActivity_.KnowledgeActivityBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, back is routed to onBackPressed here. The key is always passed to the
        // base handler as well.
        if (Build.VERSION.SDK_INT < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews parent) {
        // Each lookup depends on the id being in activity_knowledge. A missing id leaves that
        // field null.
        rootView = (FrameLayout) parent.internalFindViewById(R.id.root);
        viewPager = (ViewPager) parent.internalFindViewById(R.id.view_pager);
        topView = (LinearLayout) parent.internalFindViewById(R.id.top_view);
        tabLayout = (TabLayout) parent.internalFindViewById(R.id.tabs);
        readMoreView = (TextView) parent.internalFindViewById(R.id.tv_read_more);
        dragContentView = (LinearLayout) parent.internalFindViewById(R.id.drag_content_view);
        desView = (TextView) parent.internalFindViewById(R.id.tv_knowledge_des);
        dragLayout = (DragTopLayout) parent.internalFindViewById(R.id.drag_layout);
        titleBar = (AbTitleBar) parent.internalFindViewById(R.id.title_bar);

        // Runs last, after every field initView touches has been assigned.
        initView();
    }

    private void readIntentExtras() {
        android.os.Bundle extras_ = getIntent().getExtras();
        // No extras leaves knowledgeId unchanged. The containsKey check does the same when only
        // "kid" is absent.
        if (extras_ == null) {
            return;
        }
        if (extras_.containsKey("kid")) {
            knowledgeId = extras_.getInt ("kid");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras for a new intent, which updates knowledgeId only. initView is not
        // run again, so request.kid keeps its value.
        readIntentExtras();
    }

    public static class KnowledgeActivityBuilder extends ActivityIntentBuilder<KnowledgeActivityBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public KnowledgeActivityBuilder(Context context) {
            super(context, KnowledgeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in order: support fragment, platform fragment, activity context, then plain
            // context. The first one present starts the activity.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                // Options are only passed from JELLY_BEAN on, where the three-argument overload
                // exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                // ActivityCompat passes lastOptions only where the platform supports it.
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // A plain Context has no result callback, so requestCode is not used on this
                    // path.
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public KnowledgeActivityBuilder setKid(int kid) {
            // Uses the same "kid" key that readIntentExtras looks for.
            return super.extra("kid", kid);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException when onViewChanged
        // assigns it.
        return (T) findViewById(id);
    }
}
