/*
 * Extends UserCollectActivity to read intent extras and bind views through OnViewChangedNotifier.
 * onCreate registers the activity on its own notifier, reading the extras as it does so, runs
 * super.onCreate and restores the previous notifier. It then sets activity_order_list. Each
 * setContentView overload fires the notifier, and onViewChanged binds the title bar, tabs and
 * pager and then calls afterViews. setIntent reads the extras again.
 */
package com.sytalio.forum.ui.tab_mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserCollectActivity_ extends UserCollectActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public UserCollectActivity_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be swapped in before injectExtras so the registration lands on this
        // activity's helper; the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        this.injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, so onViewChanged runs after the extras are
        // read, and afterViews sees mUserId and title.
        this.setContentView(R.layout.activity_order_list);
    }

    private void injectExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        this.readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each field is null when the layout lacks that id, and afterViews runs even then.
        this.titleBar = (AbTitleBar) finder.internalFindViewById(R.id.order_list_title);
        this.tabLayout = (TabLayout) finder.internalFindViewById(R.id.tabs);
        this.viewPager = (ViewPager) finder.internalFindViewById(R.id.view_pager);
        this.afterViews();
    }

    private void readIntentExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras, or a missing key, the current field value stays; an absent key never
        // clears mUserId or title.
        if (extras_ != null) {
            if (extras_.containsKey("mUserId")) {
                this.mUserId = extras_.getString("mUserId");
            }

            if (extras_.containsKey("title")) {
                this.title = extras_.getString("title");
            }
        }

    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields are reread; the views are not rebound and afterViews is not called
        // again.
        this.readIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T fails at the caller's assignment.
        return (T) findViewById(id);
    }
}
