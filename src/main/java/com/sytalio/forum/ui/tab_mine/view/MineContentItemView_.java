/*
 * Subclass that makes MineContentItemView usable by inflating mine_content_item_view into itself,
 * looking up tv_name and iv_icon and then running initView. The sequence is build, then the
 * constructor, whose init_ registers this as its own view-changed listener, then onFinishInflate,
 * which inflates once and notifies, then onViewChanged, which binds the fields and installs the
 * click listener.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineContentItemView_
        extends MineContentItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so a second call, from build or from the framework when
     * inflated from XML, does not inflate the layout again and add duplicate children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MineContentItemView_(Context context) {
        super(context);
        init_();
    }

    public MineContentItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MineContentItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MineContentItemView build(Context context) {
        MineContentItemView_ instance = new MineContentItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.mine_content_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // OnViewChangedNotifier keeps a static current notifier; swapping in this view's own
        // notifier, registering, then restoring the previous one attaches the listener here
        // without disturbing a notifier another view is using.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; onViewChanged casts again, so a layout view of another type
        // fails there with ClassCastException.
        return (T) findViewById(id);
    }

    public static MineContentItemView build(Context context, AttributeSet attrs) {
        MineContentItemView_ instance = new MineContentItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MineContentItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MineContentItemView_ instance = new MineContentItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_name = (TextView) hasViews.internalFindViewById(R.id.tv_name);
        iv_icon = (ImageView) hasViews.internalFindViewById(R.id.iv_icon);

        initView();
    }

}
