/*
 * Extends CategoryGoodsListActivity to bind its views and click handlers through
 * AndroidAnnotations' OnViewChangedNotifier. onCreate makes this class's notifier current while
 * injectFields and super.onCreate run, then restores the previous notifier and sets the content
 * layout. Each setContentView overload notifies the helper, which calls onViewChanged. That method
 * looks up the back, search and cart views, attaches listeners to those it finds, and ends by
 * calling setupViews. The keyword view is looked up but not used.
 */
package com.sytalio.forum.ui.category;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_search.GoodsSearchActivity;
import com.sytalio.forum.ui.tab_cart.CartActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryGoodsListActivity_ extends CategoryGoodsListActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is kept so it can be
        // restored after super.onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        // This must run while annotationHelper is the current notifier, so that this activity is
        // registered as a listener on it.
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Set after the notifier is restored; the setContentView override still notifies
        // annotationHelper directly, which runs onViewChanged.
        setContentView(R.layout.find_best_fragment);
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup can return null if the layout has no view with that id, and the null checks
        // below then skip that listener.
        ImageView backButton = (ImageView) hasViews.internalFindViewById(R.id.iv_back_category);
        LinearLayout searchLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_back_search);
        TextView keywordView = (TextView) hasViews.internalFindViewById(R.id.so_search_keyword);
        ImageView cartButton = (ImageView) hasViews.internalFindViewById(R.id.iv_cart);
        {
            View view = backButton;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        // Each handler calls the GrowingIO VdsAgent hook before doing its own
                        // action.
                        VdsAgent.onClick(this, view);
                        CategoryGoodsListActivity_.this.finish();
                    }
                });
            }
        }
        {
            View view = searchLayout;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        GoodsSearchActivity.launch(CategoryGoodsListActivity_.this);
                    }
                });
            }
        }
        {
            View view = cartButton;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The cart opens only when LoginUtil.checkLogin returns true; otherwise
                        // the click does nothing more here.
                        if (LoginUtil.checkLogin(CategoryGoodsListActivity_.this)) CartActivity.launch(CategoryGoodsListActivity_.this);
                    }
                });
            }
        }
        // Called last so that the superclass sets up its views with the listeners already
        // attached.
        setupViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller chooses T through an unchecked cast, so a mismatched view type fails with a
        // ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }
}
