/*
 * Binds views for the question search result screen. During onCreate it swaps in its own notifier,
 * registers itself as a listener, runs the parent onCreate, restores the previous notifier and
 * then sets the question_show_activity layout. Every setContentView overload notifies that
 * listener, so onViewChanged looks up the title bar and calls setupViews.
 */
package com.sytalio.forum.ui.ask.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskSearchResultActivity_ extends AskSearchResultActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier	annotationHelper	= new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap makes the registration in init_ land on this activity's own helper, and
		// restoring it afterwards keeps other components' registrations apart.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(this.annotationHelper);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set after super.onCreate, so setupViews runs only once the parent's
		// creation work is done.
		setContentView(R.layout.question_show_activity);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		annotationHelper.notifyViewChanged(this);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		annotationHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		annotationHelper.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Any view missing from the layout comes back null here.
		this.title_bar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
		setupViews();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}
}
