/*
 * Inflates scene_search_tag_view into this view, binds tagsView, and then calls the parent's init
 * so the adapter gets attached. The order matters: notifyViewChanged reaches onViewChanged only
 * after inflate has added the children, and init needs tagsView to be non-null. Instances made in
 * code must come from a build method, which calls onFinishInflate to start this sequence.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchSceneTagView_
        extends SearchSceneTagView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so a repeated onFinishInflate call from build or from the framework
     * does not add the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchSceneTagView_(Context context) {
        super(context);
        init_();
    }

    public SearchSceneTagView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SearchSceneTagView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SearchSceneTagView build(Context context) {
        SearchSceneTagView_ instance = new SearchSceneTagView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children must exist before notifyViewChanged, or the lookup of tagsView would return
            // null.
            inflate(getContext(), R.layout.scene_search_tag_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this notifier just long enough to register this object as its listener, then
        // restores the previously current notifier.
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
        return ((T) findViewById(id));
    }

    public static SearchSceneTagView build(Context context, AttributeSet attrs) {
        SearchSceneTagView_ instance = new SearchSceneTagView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SearchSceneTagView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SearchSceneTagView_ instance = new SearchSceneTagView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tagsView = hasViews.internalFindViewById(R.id.tagsView);
        // Called after the field assignment because init passes its adapter to tagsView. This is
        // the no-argument init, not the private init(Context) that the constructors run.
        init();
    }

}
