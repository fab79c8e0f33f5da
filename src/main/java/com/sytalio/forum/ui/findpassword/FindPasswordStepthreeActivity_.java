/*
 * The activity that FindPasswordStepthreeActivity.start launches. init_ reads the key and phone
 * extras before super.onCreate. The password layout is then set, and onViewChanged binds the
 * fields, wires the confirm button and calls initViews. setIntent re-reads the extras, so a
 * replacement Intent updates key and phone. The nested Builder writes those extras under the same
 * names readExtras looks up.
 */
package com.sytalio.forum.ui.findpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class FindPasswordStepthreeActivity_ extends
		FindPasswordStepthreeActivity implements HasViews, OnViewChangedListener {

	/**
	 * Gets view-changed calls only from listeners registered while this was the current notifier.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		// Both the registration and readExtras happen before super.onCreate, so key and phone are
		// set before any view code runs.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout fires onViewChanged, so the fields stay null until here.
		setContentView(R.layout.find_pwd_password_layout);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		readExtras();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		// The notify comes after super.setContentView so the views can be found by id.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Re-reading here means key and phone follow any Intent passed to setIntent. Values
		// missing from the new extras keep their earlier ones.
		readExtras();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_base);
		repeatEdit = (EditText) hasViews.internalFindViewById(R.id.et_pwd_repeat);
		newPasswordEdit = (EditText) hasViews.internalFindViewById(R.id.et_pwd_new);
		confirmButton = (Button) hasViews.internalFindViewById(R.id.btn_ok);
		messageView = (TextView) hasViews.internalFindViewById(R.id.tv_message);
		errorView = (TextView) hasViews.internalFindViewById(R.id.tv_error_message);
		// The confirm button gets its listener only if the layout contains it.
		if (confirmButton != null) {
			confirmButton.setOnClickListener(new ConfirmClickListener(
					this));
		}
		// initViews dereferences confirmButton and titleBar, so it runs after the binding above.
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below API level 5 the framework does not call onBackPressed for the back key. This
		// branch does so for the first, non-repeated press.
		if (Build.VERSION.SDK_INT < 5) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void readExtras() {
		// The extras Bundle is null when the Intent carries none, and then both fields keep their
		// defaults.
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			// containsKey guards each read, so a missing key leaves that field unchanged instead
			// of setting it to null.
			if (extras_.containsKey("mKey")) {
				key = extras_.getString("mKey");
			}
			if (extras_.containsKey("mPhone")) {
				phone = extras_.getString("mPhone");
			}
		}
	}

	public static FindPasswordStepthreeActivity_.Builder builder(Context context) {
		return new FindPasswordStepthreeActivity_.Builder(context);
	}

	public static class Builder extends
			ActivityIntentBuilder<FindPasswordStepthreeActivity_.Builder> {

		public Builder(Context context) {
			super(context, FindPasswordStepthreeActivity_.class);
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (context instanceof Activity) {
				// Only an Activity context can receive a result, so requestCode is used only here.
				ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
			} else {
				// 非 Activity 的 context 收不到结果，直接启动
				context.startActivity(intent, lastOptions);
			}
			return new PostActivityStarter(context);
		}

		public FindPasswordStepthreeActivity_.Builder setKey(String mKey) {
			// mKey must match the key in readExtras, or the value never reaches the activity.
			return super.extra("mKey", mKey);
		}

		public FindPasswordStepthreeActivity_.Builder setPhone(String mPhone) {
			// Stored under mPhone, the name readExtras looks up.
			return super.extra("mPhone", mPhone);
		}

	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast is unchecked. A mismatched type fails with a ClassCastException where the
		// result is assigned.
		return (T) findViewById(id);
	}
}
