/*
 * Adds view binding and extra loading to the expert list activity. onCreate installs its own
 * notifier, registers itself as its listener and copies the askType extra into expertType before
 * the base onCreate runs. It then restores the previous notifier and sets the layout. Each
 * setContentView overload notifies the listener, whose onViewChanged looks up the title bar and
 * container and runs initViews. IntentBuilder builds the launching Intent and chooses how to start
 * it.
 */
package com.sytalio.forum.ui.ask;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskExpertListActivity_
        extends AskExpertListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The notifier that every setContentView overload fires, with this activity registered as its
     * listener.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before injectBundle, because the static registerOnViewChangedListener
        // call adds to whichever notifier is current. That way this activity lands in injector,
        // and the earlier notifier is put back after the base onCreate.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(injector);
        // Loading extras here, before the layout is set, means initViews already sees the askType
        // value.
        injectBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // Setting the layout triggers onViewChanged, so views are bound and initViews runs as part
        // of onCreate.
        setContentView(R.layout.activity_commom_fragment);
    }

    private void injectBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged((HasViews) this);
    }

    public static AskExpertListActivity_.IntentBuilder createBuilder(Context context) {
        return new AskExpertListActivity_.IntentBuilder(context);
    }

    /**
     * Reads askType only when extras exist and contain that key. Otherwise expertType keeps its
     * value, which is 0 on a fresh instance, and initViews treats 0 as unsupported.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("askType")) {
                this.expertType = extras_.getInt("askType");
            }
        }
    }

    /**
     * Keeps expertType in step with a replaced Intent. The title and fragment set up earlier are
     * not rebuilt here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<AskExpertListActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, AskExpertListActivity_.class);
        }

        /**
         * Starts from the support fragment first, then the platform fragment, then an Activity
         * context, so the result returns to whichever of them started it. A context that is not an
         * Activity cannot receive a result, so the request code is dropped and the Intent is
         * started plainly. Options are passed only on API 16 and above, where the overloads that
         * take them exist.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if ((context) instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Writes the same askType key that loadExtras reads back.
         */
        public AskExpertListActivity_.IntentBuilder setAskType(int askType) {
            return super.extra("askType", askType);
        }

    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups must happen before initViews, which uses titleBar straight away.
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
