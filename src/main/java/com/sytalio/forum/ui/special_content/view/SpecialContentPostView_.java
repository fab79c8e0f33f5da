/*
 * Inflates special_item_post into SpecialContentPostView and binds the title block, author row and
 * picture. Construction registers this view with its own notifier through init_. onFinishInflate
 * inflates the layout once and fires that notifier, and onViewChanged performs the lookups.
 * Callers should obtain instances from a build method, since that is what runs onFinishInflate for
 * views made in code.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialContentPostView_ extends SpecialContentPostView implements HasViews, OnViewChangedListener {

    /**
     * False until the first onFinishInflate; later calls skip the inflate, so the children are not
     * added twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpecialContentPostView_(Context context) {
        super(context);
        init_();
    }

    public SpecialContentPostView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SpecialContentPostView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Without the onFinishInflate call, the three bound fields would stay null and setData would
     * fail on them.
     */
    public static SpecialContentPostView build(Context context) {
        SpecialContentPostView_ instance = new SpecialContentPostView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.special_item_post, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped to this instance's own, used for this single
        // registration, and then put back.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view and its descendants, so it returns null for an id that is not in the
        // inflated layout.
        return (T) findViewById(id);
    }


    public static SpecialContentPostView build(Context context, AttributeSet attrs) {
        SpecialContentPostView_ instance = new SpecialContentPostView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SpecialContentPostView build(Context context, AttributeSet attrs, int defStyle) {
        SpecialContentPostView_ instance = new SpecialContentPostView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_title_view = (SpecialItemTitleView) hasViews.internalFindViewById(R.id.ll_title_view);
        ll_bottom_user = (SpecialItemBottomUserView) hasViews.internalFindViewById(R.id.ll_bottom_user);
        iv_des = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_des);
    }

}
