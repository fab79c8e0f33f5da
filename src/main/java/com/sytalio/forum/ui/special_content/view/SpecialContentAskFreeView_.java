/*
 * Subclass of SpecialContentAskFreeView that inflates special_item_free_ask into itself and binds
 * ll_title_view, tv_ask_title, tv_des, iv_ask_image and v_user_info. The constructor registers the
 * view with its own notifier. onFinishInflate inflates once and notifies, and onViewChanged then
 * finds each field by id. Callers get a ready instance from a build overload, which calls
 * onFinishInflate itself because creating a view in code does not trigger it.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainUserInfoView;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialContentAskFreeView_ extends SpecialContentAskFreeView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to one time per instance; later onFinishInflate calls only forward to the
     * superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpecialContentAskFreeView_(Context context) {
        super(context);
        init_();
    }

    public SpecialContentAskFreeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SpecialContentAskFreeView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SpecialContentAskFreeView build(Context context) {
        SpecialContentAskFreeView_ instance = new SpecialContentAskFreeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.special_item_free_ask, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier it displaces, which is saved and put back after
        // registration so the swap stays local to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // There is no type check; the result is cast to the caller's T.
        return ((T)findViewById(id));
    }

    /**
     * Same as build(Context), but passes the given attributes on through the constructors to
     * LinearLayout, with a default style attribute of 0.
     */
    public static SpecialContentAskFreeView build(Context context, AttributeSet attrs) {
        SpecialContentAskFreeView_ instance = new SpecialContentAskFreeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SpecialContentAskFreeView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SpecialContentAskFreeView_ instance = new SpecialContentAskFreeView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The fields stay null until this runs after the first inflation, so setData must not be
     * called earlier.
     */
    public void onViewChanged(HasViews hasViews) {
        ll_title_view = ((SpecialItemTitleView) hasViews.internalFindViewById(R.id.ll_title_view));
        tv_ask_title = ((TextView) hasViews.internalFindViewById(R.id.tv_ask_title));
        tv_des = ((TagsTextView) hasViews.internalFindViewById(R.id.tv_des));
        iv_ask_image = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_ask_image));
        v_user_info = ((MainUserInfoView) hasViews.internalFindViewById(R.id.v_user_info));
    }

}
