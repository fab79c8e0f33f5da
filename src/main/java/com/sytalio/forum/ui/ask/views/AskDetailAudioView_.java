/*
 * Binds AskDetailAudioView to ask_changed_detail_audio_layout. Each constructor registers this
 * view on a private notifier. onFinishInflate inflates the layout once and fires that notifier,
 * which triggers onViewChanged to fill avatarView, audioPlayView, listenView, ansInfoView and
 * expertAnsView by id. Any parent method that touches these fields must run after onFinishInflate.
 */
package com.sytalio.forum.ui.ask.views;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskDetailAudioView_ extends AskDetailAudioView
        implements HasViews, OnViewChangedListener {

    /**
     * Set before inflating so the layout is added only once per instance.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public AskDetailAudioView_(Context context) {
        super(context);
        initAnnotations();
    }

    public AskDetailAudioView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnnotations();
    }

    public AskDetailAudioView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnnotations();
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.ask_changed_detail_audio_layout, this);
            // Fired after inflation, because findViewById in onViewChanged can only find the
            // children once they have been added.
            holder.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    /**
     * The static replace-register-restore sequence ties the registration to holder without leaving
     * holder as the global current notifier.
     */
    private void initAnnotations() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatarView = (AvatarImageView) hasViews.internalFindViewById(R.id.iv_ans);
        audioPlayView = (AudioPlayView) hasViews.internalFindViewById(R.id.v_audio);
        listenView = (TextView) hasViews.internalFindViewById(R.id.tv_listen);
        ansInfoView = (TextView) hasViews.internalFindViewById(R.id.tv_ans_info);
        expertAnsView = (TextView) hasViews.internalFindViewById(R.id.tv_expert_ans);
    }

    /**
     * Generic unchecked cast; the type at the call site decides T.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
