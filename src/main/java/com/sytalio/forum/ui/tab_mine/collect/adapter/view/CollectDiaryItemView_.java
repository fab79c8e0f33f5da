/*
 * Subclass of CollectDiaryItemView that inflates collect_diary_item_view into itself and assigns
 * its eight @ViewById fields. Each constructor runs init_, which registers this object as the
 * listener of its own notifier. Each build overload then calls onFinishInflate, which inflates
 * once and fires that notifier, so onViewChanged looks up every child by id. The fields are set
 * only after this sequence of constructor, init_ and onFinishInflate, which is why setData must
 * come after build.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;
import com.sytalio.forum.views.praise.DiaryPraiseButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectDiaryItemView_
        extends CollectDiaryItemView
        implements HasViews, OnViewChangedListener {

    /**
     * This flag limits inflation to one pass. onFinishInflate is called directly by build, and
     * Android also calls it when a view is inflated from XML, so without the flag the children
     * could be added twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CollectDiaryItemView_(Context context) {
        super(context);
        init_();
    }

    public CollectDiaryItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectDiaryItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CollectDiaryItemView build(Context context) {
        CollectDiaryItemView_ instance_ = new CollectDiaryItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.collect_diary_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this instance's notifier the current one and returns the previous
        // one. The listener registers with whichever notifier is current, and restoring the
        // previous one afterwards leaves any other view under construction with its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // T is inferred from the caller, so the cast is unchecked here. A field declared with the
        // wrong type fails at the explicit cast in onViewChanged.
        return (T) findViewById(id);
    }

    public static CollectDiaryItemView build(Context context, AttributeSet attrs) {
        CollectDiaryItemView_ instance_ = new CollectDiaryItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static CollectDiaryItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CollectDiaryItemView_ instance_ = new CollectDiaryItemView_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the layout lacks, so such a field stays null until
        // setData uses it.
        iv_user_avatar = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_user_avatar);
        tv_user_name = (TextView) hasViews.internalFindViewById(R.id.tv_user_name);
        tv_group = (TextView) hasViews.internalFindViewById(R.id.tv_group);
        tv_time = (TextView) hasViews.internalFindViewById(R.id.tv_time);
        tv_title = (TagsTextView) hasViews.internalFindViewById(R.id.tv_title);
        tv_comment = (TextView) hasViews.internalFindViewById(R.id.tv_comment);
        tv_praise = (DiaryPraiseButton) hasViews.internalFindViewById(R.id.tv_praise);
        fl_image_container = (CommonImagesLayout) hasViews.internalFindViewById(R.id.fl_image_container);
    }

}
