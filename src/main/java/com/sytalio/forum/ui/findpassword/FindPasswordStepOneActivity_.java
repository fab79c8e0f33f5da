/*
 * The activity that FindPasswordStepOneActivity.start launches. It inflates the phone-and-captcha
 * layout and binds the parent's view fields by id. It makes the captcha image and the next button
 * clickable, then calls initViews, which fetches the first captcha. An OnViewChangedNotifier
 * registered during onCreate drives the binding, and each setContentView overload fires it. The
 * nested Builder builds the launch Intent.
 */
package com.sytalio.forum.ui.findpassword;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class FindPasswordStepOneActivity_ extends FindPasswordStepOneActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Gets view-changed calls only from listeners registered while it was the current notifier.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Making this notifier current routes the registration in init_ to it. Restoring the
		// previous one after super.onCreate leaves other activities' notifiers untouched.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout after super.onCreate fires onViewChanged. That is the point where the
		// captcha is first requested.
		setContentView(R.layout.find_pwd_num_layout);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		// Each overload notifies after super.setContentView, once the views can be found by id.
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
	public void onViewChanged(HasViews hasViews) {
		// The fields are bound by id. Any id absent from the layout leaves its field null.
		nextButton = (Button) hasViews.internalFindViewById(R.id.btn_ok);
		errorView = (TextView) hasViews.internalFindViewById(R.id.tv_error_message);
		messageView = (TextView) hasViews.internalFindViewById(R.id.tv_message);
		codeImage = (ImageView) hasViews.internalFindViewById(R.id.iv_code);
		codeEdit = (EditText) hasViews.internalFindViewById(R.id.et_code);
		titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_base);
		phoneEdit = (EditText) hasViews.internalFindViewById(R.id.et_num);
		// The captcha image and the next button get listeners only when found, so a layout without
		// them will not crash here.
		if (codeImage != null) {
			codeImage.setOnClickListener(new CaptchaImageClickListener(
					this));
		}
		if (nextButton != null) {
			nextButton
					.setOnClickListener(new StepOneNextClickListener(this));
		}
		// initViews uses nextButton and titleBar and posts the captcha request, so it has to
		// follow the binding above.
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// onBackPressed is the framework's back handler only from API level 5. On older levels,
		// this branch calls it for a single non-repeated back press.
		if (Build.VERSION.SDK_INT < 5) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * FindPasswordStepOneActivity.start uses this builder to launch the activity.
	 */
	public static FindPasswordStepOneActivity_.Builder builder(Context context) {
		return new FindPasswordStepOneActivity_.Builder(context);
	}

	public static class Builder extends
			ActivityIntentBuilder<FindPasswordStepOneActivity_.Builder> {

		public Builder(Context context) {
			super(context, FindPasswordStepOneActivity_.class);
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// An Activity context can receive a result, so only that branch passes requestCode.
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
	 * The cast is unchecked. A mismatch between the requested type and the real view fails where
	 * the result is assigned.
	 */
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}
}
