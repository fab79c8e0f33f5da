/*
 * Binds GoodsRecommendActivity's views and click actions to the common goods layout. onCreate
 * swaps in its own view-change notifier so that initFromBundle registers this activity with it,
 * runs the parent onCreate, restores the previous notifier, and then sets the layout. Each
 * setContentView overload calls notifyViewChanged, which leads to onViewChanged. That method looks
 * up the four views, attaches the listeners and adds the tab fragment.
 */
package com.sytalio.forum.ui.tab_homepage.goods;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsRecommendActivity_ extends GoodsRecommendActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back after
        // super.onCreate and other code keeps its own notifier.
        OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.bindingHelper);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // The layout is set after the notifier is restored; bindingHelper still has this activity
        // registered, so onViewChanged runs from this call.
        setContentView(R.layout.common_goods_fragment_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a mismatched view type fails with ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.bindingHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        this.bindingHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.bindingHelper.notifyViewChanged((HasViews) this);
    }

    // Binds the views and click handlers once the content view is set
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.backButton = (ImageView) hasViews.internalFindViewById(R.id.iv_back);
        this.searchLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_search);
        this.cartButton = (ImageView) hasViews.internalFindViewById(R.id.iv_cart);
        this.container = (FrameLayout) hasViews.internalFindViewById(R.id.fl_container);
        // Each listener is attached only if its view exists in the layout; a missing id leaves
        // that action unwired.
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to VdsAgent before running the action.
                    VdsAgent.onClick(this, view);
                    GoodsRecommendActivity_.this.goBack();
                }
            });
        }
        if (this.searchLayout != null) {
            this.searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    GoodsRecommendActivity_.this.openSearch();
                }
            });
        }
        if (this.cartButton != null) {
            this.cartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    GoodsRecommendActivity_.this.openCart();
                }
            });
        }
        // Runs on every notifyViewChanged; onCreate makes one setContentView call, so one tab
        // fragment is added.
        initFragment();
    }
}
