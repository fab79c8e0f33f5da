/*
 * Inflates search_tag_list into this view, binds tag_recy, and then calls the parent's init to set
 * up the layout manager and hide the view. onFinishInflate inflates once and fires the notifier,
 * and the notifier calls onViewChanged on this instance because the constructors registered it
 * there. The build methods call onFinishInflate directly so that views created in code go through
 * the same steps.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchTagListView_
        extends SearchTagListView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so repeated onFinishInflate calls add the layout only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchTagListView_(Context context) {
        super(context);
        init_();
    }

    public SearchTagListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SearchTagListView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SearchTagListView build(Context context) {
        SearchTagListView_ instance = new SearchTagListView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.search_tag_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only for the registration, then restores the previous
        // notifier so the shared static state is unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a type mismatch with the layout surfaces at the assignment in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    public static SearchTagListView build(Context context, AttributeSet attrs) {
        SearchTagListView_ instance = new SearchTagListView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SearchTagListView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SearchTagListView_ instance = new SearchTagListView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tag_recy = hasViews.internalFindViewById(R.id.tag_recy);
        // Runs after tag_recy is assigned, because init sets the layout manager on it. This is the
        // no-argument init, not the constructor's init(Context).
        init();
    }

}
