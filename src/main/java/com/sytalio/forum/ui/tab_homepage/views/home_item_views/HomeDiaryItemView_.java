/*
 * Inflates the diary item layout into a HomeDiaryItemView and binds its seven child view fields.
 * init(Context) builds an instance and calls onFinishInflate by hand, because a view made in code
 * never gets that framework callback. The alreadyInflated flag keeps any later framework call from
 * inflating a second time. Each constructor first runs the parent's private init(Context), then
 * this class's own init() to register on its notifier.
 */
package com.sytalio.forum.ui.tab_homepage.views.home_item_views;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_find.view.HomeBottomView_;
import com.sytalio.forum.ui.tab_find.view.HomeUserInfoView_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeDiaryItemView_ extends HomeDiaryItemView implements HasViews, OnViewChangedListener {

	private boolean alreadyInflated = false;

	private final OnViewChangedNotifier viewNotifyHolder = new OnViewChangedNotifier();

	public HomeDiaryItemView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public HomeDiaryItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeDiaryItemView_(Context context) {
		super(context);
		init();
	}

	public static HomeDiaryItemView init(Context context) {
		HomeDiaryItemView_ view = new HomeDiaryItemView_(context);
		view.onFinishInflate();
		return view;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated) {
			alreadyInflated = true;
			inflate(getContext(), R.layout.home_diary_item, this);
			this.viewNotifyHolder.notifyViewChanged((HasViews) this);
		}
		super.onFinishInflate();
	}

	private void init() {
		// Swapping the current notifier in and back out means only this instance's notifier
		// receives this listener, and the previously current notifier is restored unchanged.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifyHolder);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		contentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_content);
		contentImage = (ImageView) hasViews.internalFindViewById(R.id.iv_content);
		// These casts require the layout's v_comment, v_bottom, v_user_info and v_des ids to hold
		// exactly these view classes; otherwise a ClassCastException is thrown here.
		commentListView = (HomeCommentListView_) hasViews.internalFindViewById(R.id.v_comment);
		bottomView = (HomeBottomView_) hasViews.internalFindViewById(R.id.v_bottom);
		userInfoView = (HomeUserInfoView_) hasViews.internalFindViewById(R.id.v_user_info);
		imageCountView = (TextView) hasViews.internalFindViewById(R.id.tv_image_count);
		desView = (HomeDesView_) hasViews.internalFindViewById(R.id.v_des);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}
}
