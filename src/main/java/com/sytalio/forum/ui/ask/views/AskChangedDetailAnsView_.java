/*
 * Binds AskChangedDetailAnsView to ask_changed_detail_ans_layout. Each constructor registers this
 * object as a view-change listener on its own notifier. onFinishInflate then inflates the layout
 * into this view once and fires that notifier, and onViewChanged looks up the five child views by
 * id and stores them in the parent's fields. Until that sequence completes, the parent's fields
 * are null.
 */
package com.sytalio.forum.ui.ask.views;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskChangedDetailAnsView_ extends AskChangedDetailAnsView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout a second time if onFinishInflate runs again.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public AskChangedDetailAnsView_(Context context) {
        super(context);
        initAnnotations();
    }

    public AskChangedDetailAnsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnnotations();
    }

    public AskChangedDetailAnsView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnnotations();
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            // Inflating with this as the root adds the layout's children directly under this
            // LinearLayout.
            inflate(getContext(), R.layout.ask_changed_detail_ans_layout, this);
            holder.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps the static current notifier to holder just long enough to register this listener on
     * it, then restores the previous one so other views' registrations are not affected.
     */
    private void initAnnotations() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatarView = (AvatarImageView) hasViews.internalFindViewById(R.id.aiv_user_avatar);
        nameView = (TextView) hasViews.internalFindViewById(R.id.tv_user_name);
        authView = (AuthImageView) hasViews.internalFindViewById(R.id.aiv_user_auth);
        groupView = (TextView) hasViews.internalFindViewById(R.id.tv_group);
        expertInfoView = (TextView) hasViews.internalFindViewById(R.id.tv_expert_info);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type expected at the call site decides T, so an id that points at a
        // different view class fails with ClassCastException at the assignment in onViewChanged.
        return (T) findViewById(id);
    }
}
