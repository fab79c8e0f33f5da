/*
 * Concrete subclass of MyClubItemView that inflates my_club_item into itself and assigns the four
 * annotated child views. In the constructor it registers itself on its own OnViewChangedNotifier.
 * onFinishInflate inflates once under the alreadyInflated_ guard and fires that notifier, and
 * onViewChanged then looks up the children. Unlike the home and post views, onViewChanged ends by
 * calling initView, so the post list's divider and adapter are ready when build returns.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyClubItemView_ extends MyClubItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyClubItemView_(Context context) {
        super(context);
        init_();
    }

    public MyClubItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MyClubItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Makes onViewChangedNotifier_ current for a moment so registerOnViewChangedListener attaches
     * this instance to it, then puts the prior notifier back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MyClubItemView build(Context context, AttributeSet attrs) {
        MyClubItemView_ instance = new MyClubItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MyClubItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MyClubItemView_ instance = new MyClubItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * MyClubItemView.getView uses this overload. The explicit onFinishInflate is what inflates the
     * layout for a view created in code.
     */
    public static MyClubItemView build(Context context) {
        MyClubItemView_ instance = new MyClubItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Guarded by alreadyInflated_, so the layout is added and initView runs only on the first
     * call.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.my_club_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_club_item_theme_logo = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_club_item_theme_logo);
        tv_club_item_title = (TextView) hasViews.internalFindViewById(R.id.tv_club_item_title);
        tv_club_words = (TextView) hasViews.internalFindViewById(R.id.tv_club_words);
        // initView must come after these lookups because it dereferences lv_post_container.
        lv_post_container = (NoScrollListView) hasViews.internalFindViewById(R.id.lv_post_container);
        initView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
