/*
 * Binds AudioRecordView to audio_record_layout and wires it up. Constructors register this view on
 * a private notifier, and onFinishInflate inflates the layout once and fires that notifier.
 * onViewChanged then looks up the record button, clear button and mic icon, attaches the clear
 * handler and calls setupRecordListener. The recording listeners therefore exist only after
 * inflation has finished.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.gm.audio.views.AudioRecordButton;
import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AudioRecordView_ extends AudioRecordView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops a repeated onFinishInflate from inflating a second copy of the layout.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public AudioRecordView_(Context context) {
        super(context);
        initAnnotations();
    }

    public AudioRecordView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnnotations();
    }

    public AudioRecordView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnnotations();
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.audio_record_layout, this);
            holder.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    /**
     * Restoring the previous notifier after registering leaves the global current notifier as it
     * was.
     */
    private void initAnnotations() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recordButton = (AudioRecordButton) hasViews.internalFindViewById(R.id.bt_record);
        clearButton = (Button) hasViews.internalFindViewById(R.id.bt_clear);
        micView = (ImageView) hasViews.internalFindViewById(R.id.iv_mic);
        // The clear handler is attached only when the layout has that button; the other two views
        // are used without such a check.
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    discardRecord();
                }
            });
        }
        // Must come after the lookups, because setupRecordListener positions micView and sets
        // recordButton's listener.
        setupRecordListener();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Generic unchecked cast; the type at the call site decides T.
        return (T) findViewById(id);
    }
}
