/*
 * Subclass of AddressListItemView that inflates address_list_item_view into itself, binds the six
 * child views and routes the edit icon's click to iv_edit(). The constructor registers the
 * instance with its own notifier. onFinishInflate inflates the layout once and notifies, and
 * onViewChanged then does the lookups and attaches the listener.
 */
package com.sytalio.forum.ui.address.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.CheckImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressListItemView_ extends AddressListItemView implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate runs again, for example after the framework
     * inflates this view from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressListItemView_(Context context) {
        super(context);
        init_();
    }

    public AddressListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddressListItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view built in code gets no framework call to it,
     * and every child field stays null until it runs.
     */
    public static AddressListItemView build(Context context, AttributeSet attrs, int defStyle) {
        AddressListItemView_ instance = new AddressListItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.address_list_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier only for the registration, then restores the previous one,
        // so views being built around this one keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static AddressListItemView build(Context context, AttributeSet attrs) {
        AddressListItemView_ instance = new AddressListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddressListItemView build(Context context) {
        AddressListItemView_ instance = new AddressListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_name = (TextView) hasViews.internalFindViewById(R.id.tv_name);
        tv_tel = (TextView) hasViews.internalFindViewById(R.id.tv_tel);
        tv_address = (TextView) hasViews.internalFindViewById(R.id.tv_address);
        tv_address_default = (TextView) hasViews.internalFindViewById(R.id.tv_address_default);
        iv_address_choose = (CheckImageView) hasViews.internalFindViewById(R.id.iv_address_choose);
        iv_edit = (ImageView) hasViews.internalFindViewById(R.id.iv_edit);
        // The listener is attached only when the layout contains iv_edit, so a layout without it
        // leaves the row with no edit action instead of failing.
        if (iv_edit != null) {
            iv_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to VdsAgent, then delegates to iv_edit(), which opens the
                    // editor with the row's current item and type.
                    VdsAgent.onClick(this, view);
                    iv_edit();
                }

            });
        }
    }

}
