/*
 * Supplies the view wiring for SearchResultDiaryItemView. Each constructor registers the instance
 * with its own OnViewChangedNotifier. onFinishInflate inflates search_result_diary_item into the
 * view once and fires that notifier. onViewChanged then copies the four children into the parent's
 * fields and calls initView. The build methods construct an instance and trigger that sequence
 * themselves, which is how getView obtains a ready row.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultDiaryItemView_
    extends SearchResultDiaryItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so later calls skip inflating and rebinding, which would
     * otherwise add a second copy of the layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchResultDiaryItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public SearchResultDiaryItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SearchResultDiaryItemView_(Context context) {
        super(context);
        init_();
    }

    public static SearchResultDiaryItemView build(Context context) {
        SearchResultDiaryItemView_ instance = new SearchResultDiaryItemView_(context);
        // Views made in code never get the framework's onFinishInflate call, so build makes it;
        // without it every bound field stays null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.search_result_diary_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only for the registration call and then restores the
        // previous one, so the listener lands on this view alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The lookup is limited to this view's subtree, which holds the inflated layout.
        return ((T) findViewById(id));
    }

    public static SearchResultDiaryItemView build(Context context, AttributeSet attrs) {
        SearchResultDiaryItemView_ instance = new SearchResultDiaryItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SearchResultDiaryItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SearchResultDiaryItemView_ instance = new SearchResultDiaryItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts must match the view types declared in the layout, or binding throws
        // ClassCastException.
        v_des = ((TagsTextView) hasViews.internalFindViewById(R.id.v_des));
        fl_image_container = ((CommonImagesLayout) hasViews.internalFindViewById(R.id.fl_image_container));
        tv_image_count = ((TextView) hasViews.internalFindViewById(R.id.tv_image_count));
        ll_bottom = ((SearchResultItemBottom) hasViews.internalFindViewById(R.id.ll_bottom));
        // Called last because it uses fl_image_container and tv_image_count, which are only set
        // just above.
        initView();
    }

}
