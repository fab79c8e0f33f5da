/*
 * Subclass of AdvertisementActivity that injects the intent extra and binds the views. During
 * onCreate it registers itself on its own notifier and reads discoverResp from the extras, then
 * sets the layout. Each setContentView fires the notifier, and onViewChanged binds iv_ad and
 * ct_cut_down, attaches their click handlers and calls init(). IntentBuilder_ builds the launching
 * intent, with DiscoverResp stored under DISCOVER_RESP_EXTRA, and starts it from a Context, a
 * framework Fragment or a support Fragment.
 */
package com.sytalio.forum.ui.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.views.time.CutDownView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdvertisementActivity_ extends AdvertisementActivity
    implements HasViews, OnViewChangedListener {

    /**
     * The same key is used for writing in IntentBuilder_.discoverResp and for reading in
     * injectExtras_.
     */
    public static final String DISCOVER_RESP_EXTRA = "discoverResp";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration inside init_ goes to whichever notifier is current, so this activity's
        // notifier is swapped in around init_ and super.onCreate and the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the full-screen flag is set first. This call triggers
        // onViewChanged and therefore init(), with discoverResp already injected by init_.
        setContentView(R.layout.ad_main_layout);
    }

    @Override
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
        // Each setContentView variant notifies, so every call rebinds the views and runs init()
        // again.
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

    public static AdvertisementActivity_.IntentBuilder_ intent(Context context) {
        return new AdvertisementActivity_.IntentBuilder_(context);
    }

    public static AdvertisementActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AdvertisementActivity_.IntentBuilder_(fragment);
    }

    public static AdvertisementActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AdvertisementActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_ad = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_ad);
        ct_cut_down = (CutDownView) hasViews.internalFindViewById(R.id.ct_cut_down);
        if (ct_cut_down != null) {
            ct_cut_down.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AdvertisementActivity_.this.ct_cut_down();
                }
            });
        }
        if (iv_ad != null) {
            iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AdvertisementActivity_.this.iv_ad();
                }
            });
        }
        // Called last, because init uses both bound views and relies on their click handlers being
        // in place.
        init();
    }

    private void injectExtras_() {
        // If the intent has no extras, or lacks the key, discoverResp keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(DISCOVER_RESP_EXTRA)) {
                // Read back with getSerializable, matching how the builder's extra call stores it.
                discoverResp = ((DiscoverResp) extras_.getSerializable(DISCOVER_RESP_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so that discoverResp follows a replaced intent when that intent
        // carries the key.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AdvertisementActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AdvertisementActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AdvertisementActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AdvertisementActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the support fragment first, then the framework fragment, then an
            // Activity context. A plain Context falls back to startActivity, where requestCode has
            // no effect.
            if (fragmentSupport_!= null) {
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
            return new PostActivityStarter(context);
        }

        /**
         * Returns the builder so calls can be chained, as AdvertisementActivity.launch does before
         * start().
         */
        public AdvertisementActivity_.IntentBuilder_ discoverResp(DiscoverResp discoverResp) {
            return super.extra(DISCOVER_RESP_EXTRA, discoverResp);
        }

    }

}
