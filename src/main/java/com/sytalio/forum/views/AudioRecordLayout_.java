/*
 * Gives AudioRecordLayout its content by inflating audio_record_layout into the view once and
 * binding tv_record and iv_mic. The superclass constructor runs first, then init_ registers this
 * view on a private notifier. onFinishInflate inflates the layout and fires the notifier, which
 * calls onViewChanged. For views made in code, the build factories call onFinishInflate
 * themselves.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AudioRecordLayout_
    extends AudioRecordLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation and binding to one run, even when onFinishInflate is called both by build
     * and by the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AudioRecordLayout_(Context context) {
        super(context);
        init_();
    }

    public AudioRecordLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AudioRecordLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view made in code gets no inflater callback, so onFinishInflate is called here and
     * tv_record is bound before the view is returned.
     */
    public static AudioRecordLayout build(Context context) {
        AudioRecordLayout_ instance = new AudioRecordLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as the root puts the button's children inside this LinearLayout,
            // which the superclass has set to horizontal and centered.
            inflate(getContext(), R.layout.audio_record_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass step runs after binding, so tv_record is already available.
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping the notifier in, registering, and then restoring the previous one scopes the
        // registration to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static AudioRecordLayout build(Context context, AttributeSet attrs) {
        AudioRecordLayout_ instance = new AudioRecordLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AudioRecordLayout build(Context context, AttributeSet attrs, int defStyle) {
        AudioRecordLayout_ instance = new AudioRecordLayout_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields stay null if the ids are missing from the layout, and updateState would
        // then fail on tv_record.
        tv_record = hasViews.internalFindViewById(R.id.tv_record);
        iv_mic = hasViews.internalFindViewById(R.id.iv_mic);
    }

}
