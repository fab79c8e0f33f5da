/*
 * Subclass of VideoClassInfoView that supplies the layout and view lookup its annotations declare.
 * build creates an instance and calls onFinishInflate, which inflates video_class_item_view into
 * the view once and then notifies onViewChanged. onViewChanged looks up the four @ViewById fields
 * by id. Each constructor registers the instance with its own notifier through init_, so that
 * notification reaches it.
 */
package com.sytalio.forum.ui.tab_find.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoClassInfoView_ extends VideoClassInfoView implements HasViews, OnViewChangedListener {


    /**
     * Guards against inflating twice when onFinishInflate runs both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier: only listeners registered through init_ are told when the layout has
     * been inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VideoClassInfoView_(Context context) {
        super(context);
        init_();
    }

    public VideoClassInfoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public VideoClassInfoView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static VideoClassInfoView build(Context context) {
        VideoClassInfoView_ instance = new VideoClassInfoView_(context);
        // Called explicitly because a view created in code, rather than from XML, never receives
        // onFinishInflate from the framework; without it the child views would be missing and the
        // fields null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as root attaches the layout's children directly to this
            // LinearLayout.
            inflate(getContext(), R.layout.video_class_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the static register call adds this view to it,
        // then restores the previous one so any build already under way keeps its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: callers get whatever type the view with that id really has, and a wrong
        // field type fails only at run time with a ClassCastException.
        return (T) findViewById(id);
    }

    public static VideoClassInfoView build(Context context, AttributeSet attrs) {
        VideoClassInfoView_ instance = new VideoClassInfoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static VideoClassInfoView build(Context context, AttributeSet attrs, int defStyle) {
        VideoClassInfoView_ instance = new VideoClassInfoView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout has no view with that id.
        sd_video_class_icon = hasViews.internalFindViewById(R.id.sd_video_class_icon);
        tv_video_class_title = hasViews.internalFindViewById(R.id.tv_video_class_title);
        tv_video_class_user = hasViews.internalFindViewById(R.id.tv_video_class_user);
        tv_video_more = hasViews.internalFindViewById(R.id.tv_video_more);
    }

}
