/*
 * Subclass of ShopStoryActivity that binds its @ViewById fields and provides intent builders.
 * During onCreate it installs its own OnViewChangedNotifier, registers itself as a listener, runs
 * the base onCreate, then restores the previous notifier. The setContentView call that follows
 * notifies the listener. onViewChanged then looks up each field by id and calls init, so init
 * always runs after every view is assigned. The static intent methods return an IntentBuilder_
 * tied to a context, a framework fragment or a support fragment.
 */
package com.sytalio.forum.ui.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.shop.views.ShopCollectButton;
import com.sytalio.forum.ui.shop.views.ShopCouponView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopStoryActivity_
    extends ShopStoryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its only registered listener; every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds the listener to whichever notifier is current. This
        // one must therefore be swapped in before init_ and swapped back afterwards, so that no
        // other notifier receives this listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which binds the views and runs init;
        // findViewById before this point would return null.
        setContentView(R.layout.shop_story_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of a different type fails with a ClassCastException at the
        // caller's assignment, and an unknown id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static ShopStoryActivity_.IntentBuilder_ intent(Context context) {
        return new ShopStoryActivity_.IntentBuilder_(context);
    }

    public static ShopStoryActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ShopStoryActivity_.IntentBuilder_(supportFragment);
    }

    public static ShopStoryActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ShopStoryActivity_.IntentBuilder_(fragment);
    }

    /**
     * Every field is assigned before init is called, because init and the methods it calls use
     * these fields directly.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tv_shop_name = ((TextView) hasViews.internalFindViewById(R.id.tv_shop_name));
        tv_shop_slogan = ((TextView) hasViews.internalFindViewById(R.id.tv_shop_slogan));
        tv_shop_des = ((TextView) hasViews.internalFindViewById(R.id.tv_shop_des));
        iv_shop_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_shop_icon));
        couponview = ((ShopCouponView) hasViews.internalFindViewById(R.id.couponview));
        iv_collect = ((ShopCollectButton) hasViews.internalFindViewById(R.id.iv_collect));
        ll_container = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_container));
        ll_shop_video = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_shop_video));
        iv_video_cover = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_video_cover));
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShopStoryActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ShopStoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The builder's context is the fragment's activity, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), ShopStoryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShopStoryActivity_.class);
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
