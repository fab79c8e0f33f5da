/*
 * Binds the title bar and runs init once the activity's content view is set. onCreate makes its
 * own notifier the current one while registering this activity as a listener and running the
 * parent onCreate, then restores the previous notifier. Afterwards each setContentView overload
 * notifies that notifier, which calls onViewChanged.
 */
package com.gm.login.user.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserLoginActivity_
		extends UserLoginActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration in injectExtras attaches to whichever notifier is current, so the swap has
		// to happen before it.
		OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
		injectExtras(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewInjector);
		// Setting the layout here fires onViewChanged, so init runs only after the title bar view
		// exists. Any later setContentView call would run init again.
		setContentView(R.layout.login_layout);
	}

	private void injectExtras(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewInjector.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewInjector.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewInjector.notifyViewChanged((HasViews) this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// titleBar has to be assigned before init, because initTitleBar uses it right away.
		titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_base));
		init();
	}

}
