/*
 * Subclass that inflates and binds views for ExpertListItemView. Each constructor registers the
 * instance with its own OnViewChangedNotifier. onFinishInflate inflates school_expert_item_view
 * once and notifies, and onViewChanged then looks up the five views into the parent's fields. The
 * static build methods construct the view and call onFinishInflate directly, since a view made in
 * code gets no such call from the framework.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpertListItemView_ extends ExpertListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so that a later framework call to onFinishInflate, as happens when the view
     * is inflated from XML, does not add the layout a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExpertListItemView_(Context context) {
        super(context);
        init_();
    }

    public ExpertListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ExpertListItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ExpertListItemView build(Context context) {
        ExpertListItemView_ instance = new ExpertListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.school_expert_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The global notifier is swapped in only around registration and then restored, so the
        // listener goes to this instance's notifier and any other view being built keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast: asking for the wrong view type fails with ClassCastException where the
     * result is assigned.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ExpertListItemView build(Context context, AttributeSet attrs) {
        ExpertListItemView_ instance = new ExpertListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ExpertListItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ExpertListItemView_ instance = new ExpertListItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        iv_user_avatar = ((AvatarImageView) hasViews.internalFindViewById(R.id.iv_user_avatar));
        tv_user_name = ((TextView) hasViews.internalFindViewById(R.id.tv_user_name));
        tv_user_des = ((TextView) hasViews.internalFindViewById(R.id.tv_user_des));
        tv_expert_viewpoint = ((TextView) hasViews.internalFindViewById(R.id.tv_expert_viewpoint));
        divider = ((View) hasViews.internalFindViewById(R.id.divider));
    }

}
