/*
 * Inflates special_content_list_item into SpecialContentItemView and binds its title and image
 * fields. init_ registers the view with its own notifier after the parent constructor has already
 * run init. onFinishInflate inflates once, fires the notifier, and onViewChanged looks up the two
 * children. Each build method constructs the view and then calls onFinishInflate, so the returned
 * view is ready for setData.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialContentItemView_ extends SpecialContentItemView
implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called again;
     * super.onFinishInflate still runs every time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpecialContentItemView_(Context context) {
        super(context);
        init_();
    }

    public SpecialContentItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SpecialContentItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SpecialContentItemView build(Context context) {
        SpecialContentItemView_ instance = new SpecialContentItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.special_content_list_item, this);
            // Fired only after inflate, so the lookups in onViewChanged find the newly added
            // children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is saved and restored around the registration, so only this view's
        // own notifier receives the listener.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }


    public static SpecialContentItemView build(Context context, AttributeSet attrs) {
        SpecialContentItemView_ instance = new SpecialContentItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SpecialContentItemView build(Context context, AttributeSet attrs, int defStyle) {
        SpecialContentItemView_ instance = new SpecialContentItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each result is cast to its field type; an id absent from the layout yields null.
        tv_special_title = (TextView) hasViews.internalFindViewById(R.id.tv_special_title);
        iv_special_img = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_special_img);
    }

}
