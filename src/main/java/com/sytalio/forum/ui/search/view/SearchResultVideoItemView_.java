/*
 * Inflates search_result_video_item into the row and assigns the parent's view fields. Each
 * constructor registers this object as the listener on its own notifier. onFinishInflate then
 * inflates once, and the notifier calls onViewChanged, which looks up every child by id. The
 * static build methods call onFinishInflate themselves, because a view created in code is not
 * inflated from XML and would otherwise never get that callback.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultVideoItemView_
        extends SearchResultVideoItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so a second onFinishInflate call, whether from build or from the
     * framework when this view sits in an XML layout, does not add the children twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchResultVideoItemView_(Context context) {
        super(context);
        init_();
    }

    public SearchResultVideoItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SearchResultVideoItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SearchResultVideoItemView build(Context context) {
        SearchResultVideoItemView_ instance = new SearchResultVideoItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children to this view; after this, the lookups in onViewChanged
            // can find them by id.
            inflate(getContext(), R.layout.search_result_video_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one only long enough for
        // registerOnViewChangedListener to attach to it, then puts back the previous notifier so
        // the shared static state is left as it was.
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
        // Unchecked cast: if a layout view does not match the declared field type, the
        // ClassCastException surfaces at the assignment in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    public static SearchResultVideoItemView build(Context context, AttributeSet attrs) {
        SearchResultVideoItemView_ instance = new SearchResultVideoItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SearchResultVideoItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SearchResultVideoItemView_ instance = new SearchResultVideoItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the id is missing from the inflated layout, and the parent's
        // setData would then fail on first use of that field.
        v_des = hasViews.internalFindViewById(R.id.v_des);
        iv_content = hasViews.internalFindViewById(R.id.iv_content);
        iv_play = hasViews.internalFindViewById(R.id.iv_play);
        tv_time = hasViews.internalFindViewById(R.id.tv_time);
        rl_content = hasViews.internalFindViewById(R.id.rl_content);
        ll_bottom = hasViews.internalFindViewById(R.id.ll_bottom);
    }

}
