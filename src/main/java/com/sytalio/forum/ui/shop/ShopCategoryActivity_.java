/*
 * Subclass that carries out the annotated wiring of ShopCategoryActivity: it copies the shopId
 * extra into the field, looks up title_bar and calls initViews whenever a content view is set, and
 * builds launch intents. During onCreate a per-instance notifier is made current so init_ can
 * register this activity as its listener; each setContentView then notifies it, which runs
 * onViewChanged. The nested IntentBuilder_ stores the shop id under SHOP_ID_EXTRA and picks how to
 * start the activity from what it was built with.
 */
package com.sytalio.forum.ui.shop;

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

public final class ShopCategoryActivity_
    extends ShopCategoryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Both the builder's shopId method and injectExtras_ use this key, so writing and reading the
     * extra stay in step.
     */
    public final static String SHOP_ID_EXTRA = "shopId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this instance's notifier current before init_ is what lets
        // registerOnViewChangedListener attach to it; the previous notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier .replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so shopId already holds the launch value when
        // the layout is set and initViews runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which binds title_bar and runs initViews;
        // any later setContentView call through these overloads runs initViews again.
        setContentView(R.layout.common_fragment_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static ShopCategoryActivity_.IntentBuilder_ intent(Context context) {
        return new ShopCategoryActivity_.IntentBuilder_(context);
    }

    public static ShopCategoryActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ShopCategoryActivity_.IntentBuilder_(supportFragment);
    }

    public static ShopCategoryActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ShopCategoryActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = hasViews.internalFindViewById(R.id.title_bar);
        initViews();
    }

    private void injectExtras_() {
        // With no extras or no shopId key, shopId keeps its current value, which is 0 on first
        // creation as the int field default.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SHOP_ID_EXTRA)) {
                shopId = extras_.getInt(SHOP_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so a newly delivered intent updates shopId; the views and fragment are
        // not rebuilt here.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShopCategoryActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ShopCategoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ShopCategoryActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShopCategoryActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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

        public ShopCategoryActivity_.IntentBuilder_ shopId(int shopId) {
            // Stores the id as an int extra and returns this builder for chaining, e.g.
            // intent(ctx).shopId(7).start().
            return super.extra(SHOP_ID_EXTRA, shopId);
        }

    }

}
