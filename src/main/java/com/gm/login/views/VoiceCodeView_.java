/*
 * A subclass that performs the inflation and view binding that VoiceCodeView declares through
 * annotations. Each constructor registers the instance with its own OnViewChangedNotifier.
 * onFinishInflate inflates voice_layout once and fires that notifier, which calls onViewChanged to
 * look up tv_voice and attach a click listener that routes to tv_voice(). The static build methods
 * construct an instance and call onFinishInflate directly, for code that creates the view without
 * XML inflation.
 */
package com.gm.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gm.login.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VoiceCodeView_ extends VoiceCodeView implements HasViews, OnViewChangedListener {

    /**
     * This guard keeps the layout from being inflated twice when build() has already called
     * onFinishInflate and the framework calls it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VoiceCodeView_(Context context) {
        super(context);
        init_();
    }

    public VoiceCodeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public VoiceCodeView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static VoiceCodeView build(Context context) {
        VoiceCodeView_ instance_ = new VoiceCodeView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is attached as children of this view, so the lookup below searches this
            // view's own subtree.
            inflate(getContext(), R.layout.voice_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this instance's notifier makes the static registration land on it. Restoring
        // the previous one afterwards leaves any outer view's notifier unchanged.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's expected type must match the real view, or the
        // failure appears where the result is used.
        return (T) findViewById(id);
    }

    public static VoiceCodeView build(Context context, AttributeSet attrs) {
        VoiceCodeView_ instance_ = new VoiceCodeView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static VoiceCodeView build(Context context, AttributeSet attrs, int defStyle) {
        VoiceCodeView_ instance_ = new VoiceCodeView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no tv_voice, the field stays null and no click handling is attached.
        tv_voice = hasViews.internalFindViewById(R.id.tv_voice);
        if (tv_voice != null) {
            tv_voice.setOnClickListener(new OnClickListener() {
                
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    VoiceCodeView_.this.tv_voice();
                }
            });
        }
    }

}
