/*
 * Adds intent-extra injection, view binding and an intent builder on top of
 * GoodsIntroduceActivity. onCreate injects the extras before the base onCreate runs, then sets the
 * layout. Every setContentView overload fires the notifier, whose onViewChanged binds the title
 * bar and container and runs init. setIntent re-reads the extras. IntentBuilder_ can start from a
 * Context or from either kind of fragment, and startForResult launches through whichever one it
 * was given.
 */
package com.sytalio.forum.ui.evaluate;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsIntroduceActivity_ extends GoodsIntroduceActivity implements HasViews, OnViewChangedListener {

    public static final String PARAMS_URL_EXTRA = "paramsUrl";
    public static final String DETAIL_URL_EXTRA = "detailUrl";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this notifier current, the registration in init_ attaches to it. The old notifier
        // is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so init runs after the base onCreate and after the extras have
        // been injected.
        setContentView(R.layout.activity_commom_fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is a plain activity lookup, and it returns null until a content view is set.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so setting content again rebinds the views and
        // reruns init.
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

    public static GoodsIntroduceActivity_.IntentBuilder_ intent(Context context) {
        return new GoodsIntroduceActivity_.IntentBuilder_(context);
    }

    public static GoodsIntroduceActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new GoodsIntroduceActivity_.IntentBuilder_(fragment);
    }

    public static GoodsIntroduceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GoodsIntroduceActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        fl_container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Missing keys keep the "" defaults. A key present with a null value sets the field to
        // null.
        if (extras_ != null) {
            if (extras_.containsKey(PARAMS_URL_EXTRA)) {
                paramsUrl = extras_.getString(PARAMS_URL_EXTRA);
            }
            if (extras_.containsKey(DETAIL_URL_EXTRA)) {
                detailUrl = extras_.getString(DETAIL_URL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The fields follow a new intent, but init is not rerun here, so views built earlier keep
        // the old URLs.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<GoodsIntroduceActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GoodsIntroduceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the launch context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), GoodsIntroduceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GoodsIntroduceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch order is: support fragment, then platform fragment, then an Activity
            // context through ActivityCompat. A context that is not an Activity falls back to
            // startActivity, which delivers no result. The support-fragment path ignores
            // lastOptions.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the context whichever launch path was taken.
            return new PostActivityStarter(context);
        }

        public GoodsIntroduceActivity_.IntentBuilder_ paramsUrl(String paramsUrl) {
            // The extra keys match those read by injectExtras_, so values set here reach the
            // activity's fields.
            return super.extra(PARAMS_URL_EXTRA, paramsUrl);
        }

        public GoodsIntroduceActivity_.IntentBuilder_ detailUrl(String detailUrl) {
            return super.extra(DETAIL_URL_EXTRA, detailUrl);
        }

    }

}
