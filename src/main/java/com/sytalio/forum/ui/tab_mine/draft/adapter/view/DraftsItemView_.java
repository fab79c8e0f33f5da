/*
 * Subclass of DraftsItemView that inflates post_draft_item into the view and binds its three view
 * fields. Construction registers this instance with its own OnViewChangedNotifier. onFinishInflate
 * then inflates once and notifies, which calls onViewChanged to look the views up by id. The build
 * factories call onFinishInflate by hand, because a view created in code is not inflated from XML.
 */
package com.sytalio.forum.ui.tab_mine.draft.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DraftsItemView_ extends DraftsItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice when build has already called onFinishInflate and
     * the framework calls it again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DraftsItemView_(Context context) {
        super(context);
        init_();
    }

    public DraftsItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public DraftsItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static DraftsItemView build(Context context) {
        DraftsItemView_ instance = new DraftsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Notification must come after inflate, since onViewChanged finds the child views by
            // id.
            inflate(getContext(), R.layout.post_draft_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier the current one so the listener registration
        // lands on it, then restores whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static DraftsItemView build(Context context, AttributeSet attrs) {
        DraftsItemView_ instance = new DraftsItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static DraftsItemView build(Context context, AttributeSet attrs, int defStyle) {
        DraftsItemView_ instance = new DraftsItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Called through notifyViewChanged; an id absent from the inflated layout leaves its field
     * null, since findViewById returns null for it.
     */
    public void onViewChanged(HasViews hasViews) {
        draft_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.draft_layout));
        tv_draft_post_title = ((TextView) hasViews.internalFindViewById(R.id.tv_draft_post_title));
        tv_draft_post_content = ((TextView) hasViews.internalFindViewById(R.id.tv_draft_post_content));
    }

}
