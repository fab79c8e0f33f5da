/*
 * Subclass that inflates goods_list_menu for CustomListSortMenu and wires its tabs. The
 * constructors register the instance with a private OnViewChangedNotifier. onFinishInflate
 * inflates the layout the first time it runs and fires that notifier, whose onViewChanged callback
 * assigns the three inherited tab fields and runs the inherited initViews. The static build
 * factories call onFinishInflate directly, so a menu created in code ends up in the same state as
 * one inflated from XML.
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

public final class CustomListSortMenu_ extends CustomListSortMenu
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that a repeat call does not inflate the layout a second
     * time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public CustomListSortMenu_(Context context) {
        super(context);
        init_();
    }

    public CustomListSortMenu_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CustomListSortMenu_(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // The previous notifier is restored right after registering, so only this instance's
        // notifier receives this listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CustomListSortMenu build(Context context) {
        CustomListSortMenu_ instance = new CustomListSortMenu_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static CustomListSortMenu build(Context context, AttributeSet attrs) {
        CustomListSortMenu_ instance = new CustomListSortMenu_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CustomListSortMenu build(Context context, AttributeSet attrs, int defStyleAttr) {
        CustomListSortMenu_ instance = new CustomListSortMenu_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The result is cast to whatever type the caller expects, with no check here.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are filled before initViews, which reads them through initTab and applies its
        // click handlers to them.
        tv_default = (TextView) hasViews.internalFindViewById(R.id.tv_default);
        tv_sale = (TextView) hasViews.internalFindViewById(R.id.tv_sale);
        tv_price = (TextView) hasViews.internalFindViewById(R.id.tv_price);
        initViews();
    }

}
