/*
 * Subclass that inflates news_diary_item_layout into the diary item, looks up its child views and
 * then triggers initView. Each constructor registers the instance with its own notifier.
 * onFinishInflate inflates once and fires that notifier, which calls back onViewChanged. The
 * static build methods create an instance and call onFinishInflate themselves, because a view made
 * in code gets no such call from an inflater.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewDiaryItemView_
        extends NewDiaryItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate is called both by build and later by the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewDiaryItemView_(Context context) {
        super(context);
        init_();
    }

    public NewDiaryItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NewDiaryItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static NewDiaryItemView build(Context context) {
        NewDiaryItemView_ instance = new NewDiaryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.news_diary_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes the instance notifier current just long enough to register this view on it, then
        // restores the previous one so an outer view being built keeps its own registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type shows up as a ClassCastException at the
        // assignment in onViewChanged.
        return (T) findViewById(id);
    }

    public static NewDiaryItemView build(Context context, AttributeSet attrs) {
        NewDiaryItemView_ instance = new NewDiaryItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NewDiaryItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        NewDiaryItemView_ instance = new NewDiaryItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields must be bound before initView, which dereferences fl_image_container and
        // tv_image_count.
        v_user_info = (NewItemUserView_) hasViews.internalFindViewById(R.id.v_user_info);
        v_des = (TagsTextView) hasViews.internalFindViewById(R.id.v_des);
        tv_image_count = (TextView) hasViews.internalFindViewById(R.id.tv_image_count);
        fl_image_container = (CommonImagesLayout) hasViews.internalFindViewById(R.id.fl_image_container);
        user_checker = (NewCheckerView_) hasViews.internalFindViewById(R.id.user_checker);
        initView();
    }

}
