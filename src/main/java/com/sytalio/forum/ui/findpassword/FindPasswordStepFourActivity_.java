/*
 * The activity that FindPasswordStepFourActivity.start launches. It inflates the success layout,
 * binds the parent's view fields by id, wires the button to GoLoginClickListener and then runs
 * initViews. onCreate registers this activity as a listener on its own OnViewChangedNotifier.
 * Every setContentView overload fires that notifier, so views are bound however content is set.
 * The nested Builder builds the launch Intent.
 */
package com.sytalio.forum.ui.findpassword;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.gm.lib.views.titlebar.AbTitleBar;

import android.os.Build;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindPasswordStepFourActivity_ extends FindPasswordStepFourActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Listeners reach this notifier only while it is the current one, which onCreate arranges
	 * around init_.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Making this instance's notifier current routes the registration in init_ to it. The
		// previous notifier is restored after super.onCreate, so other activities keep their own.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout after super.onCreate fires onViewChanged, so every view field stays
		// null until this line.
		setContentView(R.layout.find_pwd_success_layout);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// The notify comes after super.setContentView because findViewById sees views only once
		// the content is attached.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// An id missing from the layout yields null, which is why the button is null-checked
		// before it gets a listener.
		errorView = (TextView) hasViews.internalFindViewById(R.id.tv_error_message);
		titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_base);
		messageView = (TextView) hasViews.internalFindViewById(R.id.tv_message);
		confirmButton = (Button) hasViews.internalFindViewById(R.id.btn_ok);
		if (confirmButton != null) {
			confirmButton
					.setOnClickListener(new GoLoginClickListener(this));
		}
		// initViews runs last because it dereferences confirmButton, titleBar and errorView, all
		// bound just above.
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// onBackPressed exists only from API level 5, where the framework calls it itself. Below
		// that, this branch calls it for the first, non-repeated back press.
		if (Build.VERSION.SDK_INT < 5) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * FindPasswordStepFourActivity.start uses this and then calls start on the builder.
	 */
	public static FindPasswordStepFourActivity_.Builder builder(Context context) {
		return new FindPasswordStepFourActivity_.Builder(context);
	}

	public static class Builder extends
			ActivityIntentBuilder<FindPasswordStepFourActivity_.Builder> {

		public Builder(Context context) {
			super(context, FindPasswordStepFourActivity_.class);
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// A result needs an Activity to return to, so requestCode is used only in this branch.
			if (context instanceof Activity) {
				ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
			} else {
				// 非 Activity 的 context 收不到结果，直接启动
				context.startActivity(intent, lastOptions);
			}
			return new PostActivityStarter(context);
		}

	}

	/**
	 * This is an unchecked cast. If the declared type differs from the view at that id, a
	 * ClassCastException is thrown where the result is assigned.
	 */
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}
}
