/*
 * Subclass of SchoolVideoItem that inflates school_video_item into itself and binds iv_video_icon
 * and tv_video_txt. Each constructor registers the instance with its own OnViewChangedNotifier.
 * onFinishInflate is run by build, or by the framework when the view is created from XML. It
 * inflates once and fires that notifier. Its callback onViewChanged only binds the two fields,
 * because the parent has no after-views setup to call.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolVideoItem_ extends SchoolVideoItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SchoolVideoItem_(Context context) {
        super(context);
        init_();
    }

    public SchoolVideoItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SchoolVideoItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SchoolVideoItem build(Context context) {
        SchoolVideoItem_ instance = new SchoolVideoItem_(context);
        // Without this call a code-built item has no child views, and setData would hit null
        // fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.school_video_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only for registration, then restores the one that was
        // current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static SchoolVideoItem build(Context context, AttributeSet attrs) {
        SchoolVideoItem_ instance = new SchoolVideoItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SchoolVideoItem build(Context context, AttributeSet attrs, int defStyle) {
        SchoolVideoItem_ instance = new SchoolVideoItem_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Must run before setData, which loads the image into iv_video_icon and writes the title
        // to tv_video_txt.
        iv_video_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_video_icon));
        tv_video_txt = ((TextView) hasViews.internalFindViewById(R.id.tv_video_txt));
    }

}
