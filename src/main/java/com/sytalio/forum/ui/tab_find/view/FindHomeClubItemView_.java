/*
 * Subclass of FindHomeClubItemView that inflates find_home_club_item into itself, binds the tag,
 * name and club image views, and then runs initLayout. Constructors register the view with a
 * private notifier. The first onFinishInflate inflates the layout and fires onViewChanged. build()
 * is the way to make one in code, since it calls onFinishInflate itself and returns the result
 * typed as the base view.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 热门俱乐部item：填充 find_home_club_item 并绑定控件，通过 build() 创建
 */
public final class FindHomeClubItemView_ extends FindHomeClubItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated once, although onFinishInflate can be reached from both
     * build() and XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FindHomeClubItemView_(Context context) {
        super(context);
        init_();
    }

    public FindHomeClubItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FindHomeClubItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static FindHomeClubItemView build(Context context) {
        FindHomeClubItemView_ instance = new FindHomeClubItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The item's children are added with this view as root.
            inflate(getContext(), R.layout.find_home_club_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers with this view's own notifier, then restores whatever notifier was current
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong id type fails at the assignment in onViewChanged.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tagView = (TextView) hasViews.internalFindViewById(R.id.tv_tag);
        nameView = (TextView) hasViews.internalFindViewById(R.id.tv_name);
        clubImage = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_club);
        // initLayout runs only after all three fields are set, so it can use them. The inflation
        // guard keeps it from running a second time through this path.
        initLayout();
    }
}
