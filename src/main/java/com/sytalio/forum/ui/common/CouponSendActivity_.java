/*
 * Activity that actually runs for CouponSendActivity. It sets the coupon_send layout, fills the
 * base class's view fields by id, and then calls initViews. onCreate makes its own notifier
 * current while init_ and the base onCreate run, so the listener registered in init_ lands on it.
 * It restores the previous notifier before setting the content view. Every setContentView overload
 * fires that notifier. IntentBuilder_ builds intents for this activity from a Context, a framework
 * Fragment or a support Fragment and chooses how to start it for a result.
 */
package com.sytalio.forum.ui.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.common.views.CouponWindowView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponSendActivity_ extends CouponSendActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in before init_ so that registerOnViewChangedListener there adds this activity
        // to its own notifier, not to another current one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The override below fires onViewChanged, so the fields are bound and initViews runs here,
        // after super.onCreate has finished.
        setContentView(R.layout.coupon_send);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so setting new content rebinds the fields and runs initViews
        // again, reattaching the click listeners.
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

    public static CouponSendActivity_.IntentBuilder_ intent(Context context) {
        return new CouponSendActivity_.IntentBuilder_(context);
    }

    public static CouponSendActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CouponSendActivity_.IntentBuilder_(fragment);
    }

    public static CouponSendActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CouponSendActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rl_scene = (CouponWindowView) hasViews.internalFindViewById(R.id.rl_scene);
        coupon_cover = (ImageView) hasViews.internalFindViewById(R.id.coupon_cover);
        coupon_use = (ImageView) hasViews.internalFindViewById(R.id.coupon_use);
        iv_close = (ImageView) hasViews.internalFindViewById(R.id.iv_close);
        title_bar = (TextView) hasViews.internalFindViewById(R.id.title_bar);
        relative_bottom = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_bottom);
        coupon_list = (RelativeLayout) hasViews.internalFindViewById(R.id.coupon_list);
        coupon_fail = (ImageView) hasViews.internalFindViewById(R.id.coupon_fail);
        // Called only after all eight fields are assigned, because initViews and its listeners use
        // them.
        initViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<CouponSendActivity_.IntentBuilder_> {

        /**
         * The constructor used sets at most one of these two; if both stay null, startForResult
         * starts from the context.
         */
        private android.support.v4.app.Fragment fragmentSupport;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, CouponSendActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CouponSendActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CouponSendActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order tried: support fragment, then framework fragment, then an Activity context,
            // then plain startActivity. The support fragment path does not pass lastOptions.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Context.startActivity takes no request code, so on this path requestCode
                        // is dropped and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
