/*
 * Concrete category activity, plus an intent builder for it. intentBuilder(context).type(n) stores
 * n under the "type" extra. On create, injectExtras_ registers the activity with this instance's
 * OnViewChangedNotifier and readExtras copies the extra into type, both before super.onCreate and
 * before the layout is set. setContentView then triggers onViewChanged, which binds titleBar and
 * calls initViews, so type is known before initViews uses it. setIntent reads the extras again.
 */
package com.sytalio.forum.ui.ask;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskTypeActivity_
    extends AskTypeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap around super.onCreate makes the registration target viewHelper; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        setContentView(R.layout.activity_commom_fragment);
    }

    private void injectExtras_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        // Reading the extras here sets type before super.onCreate, so it is in place when the
        // layout triggers initViews.
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        // initViews needs both titleBar and type, and both are set by this point.
        initViews();
    }

    public static AskTypeActivity_.IntentBuilder intentBuilder(Context context) {
        return new AskTypeActivity_.IntentBuilder(context);
    }

    private void readExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        // A missing bundle or key leaves type unchanged, 0 for a fresh instance, which initViews
        // treats as unsupported.
        if (extras_!= null) {
            if (extras_.containsKey("type")) {
                type = ((int) extras_.getInt("type"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced intent updates type from its extras, but the title bar and fragment are only
        // set up again if initViews runs again.
        super.setIntent(newIntent);
        readExtras();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<AskTypeActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, AskTypeActivity_.class);
        }

        /**
         * Launch order: supportFragment first, then the platform fragment (with options on API 16
         * and above), then an Activity context for a result. A plain context falls back to
         * startActivity, and requestCode is then unused.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // API 16 is the first level whose start methods accept an options bundle, so
                    // lastOptions is only passed from there on.
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public AskTypeActivity_.IntentBuilder type(int type) {
            // Returns the builder itself so calls can chain, as in
            // intentBuilder(context).type(2).start().
            return super.extra("type", type);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller's target type decides T, so a mismatched id fails with ClassCastException at
        // the assignment.
        return (T) findViewById(id);
    }
}
