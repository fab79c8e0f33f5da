/*
 * Inflates the description layout into a HomeDesView and binds descView from it. The constructors
 * register this instance on its own notifier. onFinishInflate inflates once, guarded by
 * alreadyInflated, then fires the notifier so onViewChanged can look up the text view. setData
 * must come after this, or descView is still null.
 */
package com.sytalio.forum.ui.tab_homepage.views.home_item_views;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeDesView_ extends HomeDesView implements HasViews, OnViewChangedListener {

	private boolean alreadyInflated = false;

	private final OnViewChangedNotifier viewNotifyHolder = new OnViewChangedNotifier();

	public HomeDesView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public HomeDesView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeDesView_(Context context) {
		super(context);
		init();
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated) {
			alreadyInflated = true;
			inflate(getContext(), R.layout.home_des_layout, this);
			this.viewNotifyHolder.notifyViewChanged((HasViews) this);
		}
		super.onFinishInflate();
	}

	private void init() {
		// The current notifier is swapped only around the registration and then put back, so the
		// listener is tied to this instance's notifier alone.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifyHolder);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		descView = (TextView) hasViews.internalFindViewById(R.id.tv_desc);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}
}
