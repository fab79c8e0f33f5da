/*
 * Subclass of AddressAddView that inflates address_add_item_view into itself and binds its child
 * views. Construction registers the instance with its own OnViewChangedNotifier. onFinishInflate
 * inflates the layout once and fires that notifier, which calls onViewChanged to look up iv_icon
 * and tv_name.
 */
package com.sytalio.forum.ui.address.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressAddView_ extends AddressAddView implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate runs again, for example when the framework
     * calls it after inflating this view from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressAddView_(Context context) {
        super(context);
        init_();
    }

    public AddressAddView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddressAddView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view built in code gets no framework call to it,
     * and the child fields stay null until it runs.
     */
    public static AddressAddView build(Context context, AttributeSet attrs, int defStyle) {
        AddressAddView_ instance = new AddressAddView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.address_add_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only while registering, then restores the previous one, so
        // views being built around this one keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static AddressAddView build(Context context, AttributeSet attrs) {
        AddressAddView_ instance = new AddressAddView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddressAddView build(Context context) {
        AddressAddView_ instance = new AddressAddView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks the children up by id inside the layout just inflated into this view.
        tv_name = (TextView) hasViews.internalFindViewById(R.id.tv_name);
        iv_icon = (ImageView) hasViews.internalFindViewById(R.id.iv_icon);
    }

}
