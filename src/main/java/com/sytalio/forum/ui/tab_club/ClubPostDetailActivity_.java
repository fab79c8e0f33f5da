/*
 * Extends ClubPostDetailActivity to fill its fields from the launching intent and to bind its
 * views once a layout is set. onCreate installs this instance's notifier while init_ registers the
 * activity as a view-changed listener and copies the tid and isShowSoft extras into fields, then
 * restores the previous notifier. Every setContentView overload fires the notifier, which calls
 * onViewChanged to look up the four views and run initView. IntentBuilder_ builds the launching
 * intent with those two extras and starts it from a Context, a framework Fragment or a support
 * Fragment.
 */
package com.sytalio.forum.ui.tab_club;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_club.view.PostDetailInputLayout;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubPostDetailActivity_ extends ClubPostDetailActivity implements HasViews, OnViewChangedListener {
	/**
	 * Extra keys shared by the builder setters, which write them, and injectExtras_, which reads
	 * them back.
	 */
	public final static String TID_EXTRA = "tid";
	public final static String IS_SHOW_SOFT_EXTRA = "isShowSoft";
	/**
	 * Each activity instance owns one notifier, so its listener registration cannot leak into
	 * other instances.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Extras are injected before super.onCreate, so tid and isShowSoft are already set when
		// the superclass onCreate runs; the previous notifier is put back afterwards so later
		// activity creations use their own notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		
		// Setting the content here fires the notifier, so the view lookups and initView run only
		// after the superclass onCreate has finished.
		setContentView(R.layout.club_post_detail_h5_activity);
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View> T internalFindViewById(int id) {
	    return (T) findViewById(id);
	}
	
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras_();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Notification comes after super so the new layout's views can be found.
		onViewChangedNotifier_.notifyViewChanged(this);
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}
	
	public static ClubPostDetailActivity_.IntentBuilder_ intent(Context context) {
		return new ClubPostDetailActivity_.IntentBuilder_(context);
	}
	
	public static ClubPostDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new ClubPostDetailActivity_.IntentBuilder_(fragment);
	}
	
	public static ClubPostDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new ClubPostDetailActivity_.IntentBuilder_(supportFragment);
	}
	
	@Override
	public void onViewChanged(HasViews hasViews) {
		// A lookup returns null if the id is not in the current layout, and initView then runs
		// with that null field.
		titlebar_post_detail = hasViews.internalFindViewById(R.id.titlebar_post_detail);
		fl__club_post_container = hasViews.internalFindViewById(R.id.fl__club_post_container);
		post_detail_reply_layout = hasViews.internalFindViewById(R.id.post_detail_reply_layout);
		pull_webview = hasViews.internalFindViewById(R.id.pull_webview);
		
		initView();
	}
	
	private void injectExtras_() {
		// A key missing from the extras leaves the field at its current value rather than
		// resetting it.
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			if (extras_.containsKey(TID_EXTRA)) {
				tid = (String) extras_.getString(TID_EXTRA);
			}
			if (extras_.containsKey(IS_SHOW_SOFT_EXTRA)) {
				isShowSoft = (boolean) extras_.getBoolean(IS_SHOW_SOFT_EXTRA);
			}
		}
	}
	
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Re-injecting lets a replacement intent overwrite tid and isShowSoft; keys it lacks keep
		// their earlier values.
		injectExtras_();
	}
	
	public static class IntentBuilder_
	    extends ActivityIntentBuilder<ClubPostDetailActivity_.IntentBuilder_>
	{
		
		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;
		
		public IntentBuilder_(Context context) {
			super(context, ClubPostDetailActivity_.class);
		}
		
		public IntentBuilder_(Fragment fragment) {
			// The fragment's host activity serves as the context, so the fragment must be attached
			// when the builder is created.
			super(fragment.getActivity(), ClubPostDetailActivity_.class);
			fragment_ = fragment;
		}
		
		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), ClubPostDetailActivity_.class);
			fragmentSupport_ = fragment;
		}
		
		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_!= null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						context.startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}
		
		/**
		 * Stores the value under TID_EXTRA, which injectExtras_ reads back into the tid field.
		 */
		public ClubPostDetailActivity_.IntentBuilder_ tid(String value) {
			return super.extra(TID_EXTRA, value);
		}
		
		public ClubPostDetailActivity_.IntentBuilder_ isShowSoft(boolean value) {
			return super.extra(IS_SHOW_SOFT_EXTRA, value);
		}
		
	}
	
}
