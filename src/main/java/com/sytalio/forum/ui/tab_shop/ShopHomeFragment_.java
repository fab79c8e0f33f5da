/*
 * Concrete activity for the shop home screen, extending ShopHomeFragment. Once the layout is set,
 * it looks up each annotated view field, attaches click listeners that call the matching handler
 * methods, and then calls initView. All of this starts in onCreate: the instance registers with
 * its notifier, setContentView loads shop_home_fragment, and every setContentView override fires
 * onViewChanged. IntentBuilder_ launches the activity from a Context, a platform Fragment or a
 * support Fragment.
 */
package com.sytalio.forum.ui.tab_shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopHomeFragment_ extends ShopHomeFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. Every setContentView overload fires it, so the view fields
     * are looked up again whenever the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is swapped in while init_ runs so that the registration goes to
        // it. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which fills the fields and runs
        // initView.
        setContentView(R.layout.shop_home_fragment);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the type the caller expects must match the view at that id.
        return (T) findViewById(id);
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

    /**
     * Each intent overload returns a builder tied to its caller, and the caller type decides how
     * startForResult launches.
     */
    public static ShopHomeFragment_.IntentBuilder_ intent(Context context) {
        return new ShopHomeFragment_.IntentBuilder_(context);
    }

    public static ShopHomeFragment_.IntentBuilder_ intent(Fragment fragment) {
        return new ShopHomeFragment_.IntentBuilder_(fragment);
    }

    public static ShopHomeFragment_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShopHomeFragment_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before the listeners and before initView, because initView and the
        // click handlers read them.
        ll_main_search = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_main_search));
        ll_title = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_title));
        iv_cart = ((ImageView) hasViews.internalFindViewById(R.id.iv_cart));
        iv_goods_category = ((ImageView) hasViews.internalFindViewById(R.id.iv_goods_category));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        view_pager = ((ViewPager) hasViews.internalFindViewById(R.id.view_pager));
        fl_container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        View view_ll_main_search = hasViews.internalFindViewById(R.id.ll_main_search);
        // A listener is attached only when the view exists in the layout; an id that is absent
        // leaves that click without a handler.
        if (view_ll_main_search != null) {
            view_ll_main_search.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // VdsAgent.onClick receives the listener and view before the handler method
                    // runs.
                    VdsAgent.onClick(this, v);
                    ShopHomeFragment_.this.ll_main_search();
                }
            });
        }
        View view_iv_cart = hasViews.internalFindViewById(R.id.iv_cart);
        if (view_iv_cart != null) {
            view_iv_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ShopHomeFragment_.this.iv_cart();
                }
            });
        }
        View view_iv_goods_category = hasViews.internalFindViewById(R.id.iv_goods_category);
        if (view_iv_goods_category != null) {
            view_iv_goods_category.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ShopHomeFragment_.this.iv_goods_category();
                }
            });
        }
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ShopHomeFragment_.this.iv_back();
                }
            });
        }
        // initView runs last, after every field and listener is in place.
        initView();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ShopHomeFragment_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShopHomeFragment_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context and keeps the fragment so that
            // startForResult launches through it.
            super(fragment.getActivity(), ShopHomeFragment_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShopHomeFragment_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment first, then platform fragment, then an Activity
            // context. With any other Context the activity starts without a result request, so
            // requestCode is not used.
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
            // Returns a post-start helper built on the same context, whichever launch path was
            // taken.
            return new PostActivityStarter(context);
        }

    }

}
