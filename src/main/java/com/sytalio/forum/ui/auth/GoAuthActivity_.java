/*
 * This is the class that actually launches. It swaps in its own OnViewChangedNotifier while
 * super.onCreate runs, registers itself on it, then sets activity_go_auth. Because the
 * setContentView overrides notify, onViewChanged then finds the title bar, tabs and pager by id
 * and calls initViews.
 */
package com.sytalio.forum.ui.auth;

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

public final class GoAuthActivity_
		extends GoAuthActivity
		implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The parent registers on EventBus inside super.onCreate, before any view exists, while
		// this listener is attached to viewNotifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		registerListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_go_auth);
	}

	private void registerListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewNotifier.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewNotifier.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewNotifier.notifyViewChanged((HasViews) this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.go_auth_title);
		tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tabs);
		viewPager = (ViewPager) hasViews.internalFindViewById(R.id.view_pager);
		// Called last, because initViews starts the conditions request and needs the title bar
		// already bound.
		initViews();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}
}
