/*
 * Inflates filter_goods_list_menu into the menu and binds its text views by id. Each constructor
 * registers the instance as a view-change listener. onFinishInflate inflates the layout once and
 * fires the notifier, whose onViewChanged callback assigns the four text views and calls
 * initViews. The static build methods create an instance and call onFinishInflate themselves,
 * which is needed when the view is created in code rather than from XML.
 */
package com.sytalio.forum.ui.category.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;

public final class FilterListSortMenu_ extends com.sytalio.forum.ui.category.view.FilterListSortMenu
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Makes sure the layout is inflated and bound at most once for each instance, however often
     * onFinishInflate runs.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public FilterListSortMenu_(Context context) {
        super(context);
        init_();
    }

    public FilterListSortMenu_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FilterListSortMenu_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static FilterListSortMenu build(Context context) {
        FilterListSortMenu_ instance = new FilterListSortMenu_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.filter_goods_list_menu, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is swapped in only while registering and the previous one is
        // then restored, so the registration lands on this view's own notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier_ = org.androidannotations.api.view.OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static FilterListSortMenu build(Context context, AttributeSet attrs) {
        FilterListSortMenu_ instance = new FilterListSortMenu_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FilterListSortMenu build(Context context, AttributeSet attrs, int defStyle) {
        FilterListSortMenu_ instance = new FilterListSortMenu_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // tv_default, tv_sale and tv_price are inherited fields; initViews runs only once all four
        // views are assigned.
        tv_default = hasViews.internalFindViewById(R.id.tv_default);
        tv_sale = hasViews.internalFindViewById(R.id.tv_sale);
        tv_price = hasViews.internalFindViewById(R.id.tv_price);
        tv_filter = hasViews.internalFindViewById(R.id.tv_filter);
        initViews();
    }

}
