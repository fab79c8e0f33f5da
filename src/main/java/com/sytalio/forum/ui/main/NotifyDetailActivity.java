/*
 * Starts MainActivity as soon as it is created and then finishes, so it never shows a screen of
 * its own. The static sInstance holds this activity only from onCreate until onDestroy.
 */
package com.sytalio.forum.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NotifyDetailActivity extends Activity {
	public static Activity sInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sInstance = this;
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sInstance = null;
	}
}
