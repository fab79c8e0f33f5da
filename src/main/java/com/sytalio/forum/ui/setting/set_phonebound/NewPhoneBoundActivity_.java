/*
 * Subclass of NewPhoneBoundActivity that reads the replace mark from the intent, sets
 * common_fragment_layout, binds the title bar and calls initViews, which adds the fragment.
 * onCreate runs init_ and readExtras before super.onCreate, so replaceMark is in place before the
 * parent records its restored flag and before any view work. setContentView then fires
 * onViewChanged. Builder stores the mark under "mReplaceMark", the key readExtras reads.
 */
package com.sytalio.forum.ui.setting.set_phonebound;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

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

public final class NewPhoneBoundActivity_
    extends NewPhoneBoundActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the listener registration in init_ attach
        // here. The old notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This layout must hold both the common_fragment_layout_titlebar view and the
        // common_fragment_layout container that addFragment adds into.
        setContentView(R.layout.common_fragment_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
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
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A new intent updates replaceMark only. initViews does not run again, so no fragment is
     * created from the new value.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    /**
     * A missing key keeps the empty default.
     */
    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mReplaceMark")) {
                replaceMark = extras_.getString("mReplaceMark");
            }
        }
    }

    /**
     * Only the title bar is looked up here; the fragment container is used by id alone in
     * addFragment.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.common_fragment_layout_titlebar));
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5 there is no built-in onBackPressed dispatch, so a non-repeated back press is
        // sent there by hand.
        if ((Build.VERSION.SDK_INT < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static NewPhoneBoundActivity_.Builder builder(Context context) {
        return new NewPhoneBoundActivity_.Builder(context);
    }

    public static class Builder
        extends ActivityIntentBuilder<NewPhoneBoundActivity_.Builder>
    {


        public Builder(Context context) {
            super(context, NewPhoneBoundActivity_.class);
        }

        /**
         * Only an Activity context can receive a result, which is why the cast is guarded by the
         * instanceof check.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // 非 Activity 的 context 收不到结果，直接启动
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public NewPhoneBoundActivity_.Builder replaceMark(String replaceMark) {
            return super.extra("mReplaceMark", replaceMark);
        }

    }

    /**
     * Unchecked cast; a wrong view type would fail at the caller's explicit cast in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
