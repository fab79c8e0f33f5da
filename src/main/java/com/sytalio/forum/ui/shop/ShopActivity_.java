/*
 * Subclass that binds the views and starts ShopActivity. onCreate installs its own view-change
 * notifier just while the base onCreate runs, then restores the previous one. It then sets the
 * layout, and every setContentView override notifies listeners. That notification reaches
 * onViewChanged, which looks up each bound field by id and then calls init. So the fields and the
 * init chain of requests exist only after the base onCreate has finished. The nested
 * IntentBuilder_ creates intents aimed at this class from a context, a framework fragment or a
 * support fragment. Its startForResult sends the result to whichever of those started it.
 */
package com.sytalio.forum.ui.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.shop.views.ShopCollectButton;
import com.sytalio.forum.ui.shop.views.ShopCouponView;
import com.sytalio.forum.views.BannerGallery;
import com.sytalio.forum.views.drag.DragScrollView;
import com.sytalio.forum.views.drag.DragTopAndBackLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopActivity_
    extends ShopActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swapped-in notifier makes the registration in init_ land on this activity's own
        // notifier. The previous one is put back after the base onCreate, so outer registrations
        // are not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the base onCreate and after the notifier is restored. The override below
        // then binds the views and runs init.
        setContentView(R.layout.shop_activity);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type. A wrong type fails with a
        // ClassCastException where the result is assigned, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is installed at this moment, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change notifies, which rebinds all fields and calls init again each time a
        // setContentView variant runs.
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

    /**
     * Factory for an intent builder aimed at ShopActivity_. The builder overloads below tie it to
     * a context, a framework fragment or a support fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its id in the current layout. An id the layout lacks gives
        // null.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tv_shop_name = ((TextView) hasViews.internalFindViewById(R.id.tv_shop_name));
        tv_shop_slogan = ((TextView) hasViews.internalFindViewById(R.id.tv_shop_slogan));
        tv_shop_des = ((TextView) hasViews.internalFindViewById(R.id.tv_shop_des));
        iv_shop_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_shop_icon));
        couponview = ((ShopCouponView) hasViews.internalFindViewById(R.id.couponview));
        drag_layout = ((DragTopAndBackLayout) hasViews.internalFindViewById(R.id.drag_layout));
        iv_collect = ((ShopCollectButton) hasViews.internalFindViewById(R.id.iv_collect));
        recyclerView_goods = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView_goods));
        bg_header = ((BannerGallery) hasViews.internalFindViewById(R.id.bg_header));
        ll_bottom_container = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bottom_container));
        sl_top_container = ((DragScrollView) hasViews.internalFindViewById(R.id.sl_top_container));
        ll_desc = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_desc));
        ll_banner = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_banner));
        ll_hot_goods = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_hot_goods));
        // Runs only after every field above is assigned, because init and the requests it starts
        // use these views.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ShopActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so that
            // startForResult can send the result back to it.
            super(fragment.getActivity(), ShopActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShopActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: the support fragment, then the framework fragment, then an activity
            // context. Any other context starts the activity with no request code, so no result
            // comes back.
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
            // Returns a starter bound to the same context, for work after the launch.
            return new PostActivityStarter(context);
        }

    }

}
