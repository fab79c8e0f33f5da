/*
 * Extends SearchResultFreeAskItemView with the code that creates its children from
 * R.layout.search_result_free_ask_item and assigns its four view fields. Each constructor
 * registers the instance as a listener on a notifier it owns. The first onFinishInflate inflates
 * the layout into this view and fires that notifier, whose callback onViewChanged looks the
 * children up by id. The build factories construct an instance and make that onFinishInflate call
 * themselves, so what they return already has its fields set.
 */
package com.sytalio.forum.ui.search.view;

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

public final class SearchResultFreeAskItemView_
        extends SearchResultFreeAskItemView
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Flips on the first onFinishInflate, so a second call does not inflate the layout again and
     * duplicate the children.
     */
    private boolean alreadyInflated_ = false;

    public SearchResultFreeAskItemView_(Context context) {
        super(context);
        init_();
    }

    public SearchResultFreeAskItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SearchResultFreeAskItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SearchResultFreeAskItemView build(Context context) {
        SearchResultFreeAskItemView_ instance = new SearchResultFreeAskItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.search_result_free_ask_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier only for the registration and then restores the previous
        // one, so the listener lands on this instance's notifier without displacing one another
        // view may have active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: findViewById yields null for an absent id, and a wrong type fails with
        // ClassCastException at the caller's cast.
        return (T) findViewById(id);
    }

    public static SearchResultFreeAskItemView build(Context context, AttributeSet attrs) {
        SearchResultFreeAskItemView_ instance = new SearchResultFreeAskItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SearchResultFreeAskItemView build(Context context, AttributeSet attrs, int defStyle) {
        SearchResultFreeAskItemView_ instance = new SearchResultFreeAskItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        iv_ask_icon = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_ask_icon);
        tv_ask_title = (TextView) hasViews.internalFindViewById(R.id.tv_ask_title);
        tv_ask_content = (TagsTextView) hasViews.internalFindViewById(R.id.tv_ask_content);
        // The view at R.id.ll_bottom must be a SearchResultItemBottom_ or this cast throws
        // ClassCastException.
        ll_bottom = (SearchResultItemBottom_) hasViews.internalFindViewById(R.id.ll_bottom);
    }
}
