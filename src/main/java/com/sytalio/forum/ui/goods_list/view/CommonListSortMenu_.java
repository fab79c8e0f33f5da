/*
 * Subclass that inflates and binds the views for CommonListSortMenu. Each constructor registers
 * the instance with its own OnViewChangedNotifier. onFinishInflate inflates goods_list_menu into
 * this layout once and then notifies, which calls onViewChanged to look up the three tabs and run
 * initViews. The static build methods call onFinishInflate themselves, because an instance made in
 * code is not inflated from XML.
 */
package com.sytalio.forum.ui.goods_list.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommonListSortMenu_ extends CommonListSortMenu
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second onFinishInflate call adding the layout's children again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public CommonListSortMenu_(Context context) {
        super(context);
        init_();
    }

    public CommonListSortMenu_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CommonListSortMenu_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    @SuppressLint("WrongCall")
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.goods_list_menu, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the notifier currently installed, so this one is swapped in briefly
        // and the previous one is put back, keeping any enclosing notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CommonListSortMenu build(Context context) {
        CommonListSortMenu_ instance = new CommonListSortMenu_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static CommonListSortMenu build(Context context, AttributeSet attrs) {
        CommonListSortMenu_ instance = new CommonListSortMenu_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CommonListSortMenu build(Context context, AttributeSet attrs, int defStyleAttr) {
        CommonListSortMenu_ instance = new CommonListSortMenu_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The tabs must be assigned before initViews, because initTab reads them through the
        // create methods.
        tv_default = (TextView) hasViews.internalFindViewById(R.id.tv_default);
        tv_sale = (TextView) hasViews.internalFindViewById(R.id.tv_sale);
        tv_price = (TextView) hasViews.internalFindViewById(R.id.tv_price);
        initViews();
    }

}
