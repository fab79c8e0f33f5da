/*
 * Subclass of NewVideoItemView that inflates news_video_item_layout into itself once and binds the
 * user-info, title, thumbnail, duration and checker children to the parent's fields. Each
 * constructor registers the instance with a notifier of its own. onFinishInflate, called by a
 * static build factory or by XML inflation, inflates the layout and fires the notifier, which
 * assigns the fields in onViewChanged. Unlike the post row, no init hook runs after binding, so
 * the view stays empty until setData is called.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewVideoItemView_
        extends NewVideoItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a second call from the framework neither inflates again
     * nor rebinds.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Private per-view notifier; only this instance registers on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewVideoItemView_(Context context) {
        super(context);
        init_();
    }

    public NewVideoItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NewVideoItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because no inflater will do so for a view created in code; the
     * returned view is fully bound and ready for setData.
     */
    public static NewVideoItemView build(Context context) {
        NewVideoItemView_ instance = new NewVideoItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is inflated into this view before notifying, because onViewChanged looks
            // the children up by id.
            inflate(getContext(), R.layout.news_video_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this view's notifier in as the current one only for the registration call, then
        // puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a child whose type does not match throws ClassCastException at the cast
        // in onViewChanged.
        return ((T) findViewById(id));
    }

    public static NewVideoItemView build(Context context, AttributeSet attrs) {
        NewVideoItemView_ instance = new NewVideoItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NewVideoItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        NewVideoItemView_ instance = new NewVideoItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        v_user_info = ((NewItemUserView_) hasViews.internalFindViewById(R.id.v_user_info));
        tv_title = ((TagsTextView) hasViews.internalFindViewById(R.id.tv_title));
        iv_video_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_video_icon));
        tv_duration = ((TextView) hasViews.internalFindViewById(R.id.tv_duration));
        // Every field used by setData is assigned here, so setData is safe only after this has
        // run.
        user_checker = ((NewCheckerView_) hasViews.internalFindViewById(R.id.user_checker));
    }

}
