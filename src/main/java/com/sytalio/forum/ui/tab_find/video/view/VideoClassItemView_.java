/*
 * Subclass of VideoClassItemView that inflates video_class_item_layout and fills vi_first, ll_root
 * and vi_second by id. build creates an instance and calls onFinishInflate, and the
 * alreadyInflated_ flag stops any second inflation. The instance's own notifier, registered during
 * construction by init_, drives onViewChanged after inflation.
 */
package com.sytalio.forum.ui.tab_find.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoClassItemView_ extends VideoClassItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VideoClassItemView_(Context context) {
        super(context);
        init_();
    }

    public VideoClassItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public VideoClassItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static VideoClassItemView build(Context context) {
        VideoClassItemView_ instance = new VideoClassItemView_(context);
        // A view built in code gets no onFinishInflate call from the framework, so build runs it;
        // without it the three fields stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // A later framework call to onFinishInflate skips inflation here but still reaches super.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.video_class_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only for the duration of the register call, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; a mismatch with the layout surfaces as a
        // ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    public static VideoClassItemView build(Context context, AttributeSet attrs) {
        VideoClassItemView_ instance = new VideoClassItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static VideoClassItemView build(Context context, AttributeSet attrs, int defStyle) {
        VideoClassItemView_ instance = new VideoClassItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These field types must match the view classes in the layout, since the cast in
        // internalFindViewById is unchecked.
        vi_first = hasViews.internalFindViewById(R.id.vi_first);
        ll_root = hasViews.internalFindViewById(R.id.ll_root);
        vi_second = hasViews.internalFindViewById(R.id.vi_second);
    }

}
