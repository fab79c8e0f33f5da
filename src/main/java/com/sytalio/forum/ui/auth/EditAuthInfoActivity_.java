/*
 * This is the class that actually launches. It reads the intent extras into the parent's fields,
 * sets the layout, finds the views by id and then calls initViews. onCreate swaps in its own
 * OnViewChangedNotifier while super.onCreate runs and registers itself on it, so every
 * setContentView call leads to onViewChanged. Extras are loaded before super.onCreate, which means
 * authType, authInfo and phone are already set when the views bind. IntentBuilder writes the
 * "type", "authInfoResp" and "phone" extras and picks how to start the activity.
 */
package com.sytalio.forum.ui.auth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.auth.AuthInfoResp;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditAuthInfoActivity_
		extends EditAuthInfoActivity
		implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The listener registered in registerAndLoadExtras goes to viewNotifier because it is the
		// current notifier at this point. The previous notifier is restored after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		registerAndLoadExtras(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Runs after super.onCreate, so the parent registers on EventBus before any view exists.
		// This call ends in onViewChanged and initViews.
		setContentView(R.layout.activity_edit_auth_info);
	}

	private void registerAndLoadExtras(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		loadExtras();
	}

	/**
	 * Each setContentView variant notifies viewNotifier once the layout is set.
	 */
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

	public static EditAuthInfoActivity_.IntentBuilder builder(Context context) {
		return new EditAuthInfoActivity_.IntentBuilder(context);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Views are looked up by id. The three upload views are not among them, because initViews
		// creates them.
		titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
		phoneEdit = (EditText) hasViews.internalFindViewById(R.id.edit_phone);
		rootLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_root);
		phoneLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_phone);
		realNameEdit = (EditText) hasViews.internalFindViewById(R.id.edit_real_name);
		realNameLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_real_name);
		cartEdit = (EditText) hasViews.internalFindViewById(R.id.edit_cart);
		cartLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_cart);
		unitEdit = (EditText) hasViews.internalFindViewById(R.id.edit_unit);
		unitLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_unit);
		professionEdit = (EditText) hasViews.internalFindViewById(R.id.edit_profession);
		professionLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_profession);
		uploadLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_edit_upload);
		submitButton = (Button) hasViews.internalFindViewById(R.id.btn_submit);
		// The click listener is attached only if the layout contains btn_submit, and this button
		// is the only path to submit.
		if (submitButton != null) {
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EditAuthInfoActivity_.this.submit();
				}
			});
		}
		// Called last, after every field above has been assigned.
		initViews();
	}

	/**
	 * Each key is read only if it is present, so a missing extra keeps the field default: authType
	 * 0, and null for authInfo and phone.
	 */
	private void loadExtras() {
		Bundle args_ = getIntent().getExtras();
		if (args_ != null) {
			if (args_.containsKey("type")) {
				authType = args_.getInt("type");
			}
			if (args_.containsKey("authInfoResp")) {
				authInfo = (AuthInfoResp) args_.getSerializable("authInfoResp");
			}
			if (args_.containsKey("phone")) {
				phone = args_.getString("phone");
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// A replaced intent updates the three fields, but the views are not rebuilt.
		super.setIntent(newIntent);
		loadExtras();
	}

	public static class IntentBuilder extends ActivityIntentBuilder<EditAuthInfoActivity_.IntentBuilder> {

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder(Context context) {
			super(context, EditAuthInfoActivity_.class);
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			Context context = this.context;
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else if (fragment != null) {
				if (Build.VERSION.SDK_INT >= 16) {
					fragment.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					fragment.startActivityForResult(intent, requestCode);
				}
			} else {
				if (context instanceof Activity) {
					Activity activity = (Activity) context;
					ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
				} else {
					if (Build.VERSION.SDK_INT >= 16) {
						context.startActivity(intent, lastOptions);
					} else {
						context.startActivity(intent);
					}
				}
			}
			return new PostActivityStarter(context);
		}

		/**
		 * These keys must match the ones loadExtras reads.
		 */
		public EditAuthInfoActivity_.IntentBuilder setType(int type) {
			return super.extra("type", type);
		}

		public EditAuthInfoActivity_.IntentBuilder setAuthInfo(AuthInfoResp authInfo) {
			return super.extra("authInfoResp", authInfo);
		}

		public EditAuthInfoActivity_.IntentBuilder setPhone(String phone) {
			return super.extra("phone", phone);
		}
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}
}
