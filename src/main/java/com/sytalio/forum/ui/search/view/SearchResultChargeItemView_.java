/*
 * Supplies the view wiring for SearchResultChargeItemView. It inflates
 * search_result_charge_ask_item into itself, looks up each child by id into the parent's fields,
 * then calls the parent's init. Each constructor registers the instance with its own
 * OnViewChangedNotifier. onFinishInflate inflates and fires that notifier, which calls
 * onViewChanged. The build methods construct an instance and call onFinishInflate directly, so the
 * view is usable without XML inflation.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.views.AudioPlayView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultChargeItemView_
    extends SearchResultChargeItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and the views are bound only on the first onFinishInflate
     * call, however many times it runs.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchResultChargeItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public SearchResultChargeItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SearchResultChargeItemView_(Context context) {
        super(context);
        init_();
    }

    public static SearchResultChargeItemView build(Context context) {
        SearchResultChargeItemView_ instance = new SearchResultChargeItemView_(context);
        // A view created in code never gets the framework's onFinishInflate call; without this the
        // child fields would stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.search_result_charge_ask_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier current so the listener registration attaches
        // to it, then restores the previous notifier so other views set up at the same time keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own subtree, which after inflation holds the layout's children.
        return ((T) findViewById(id));
    }

    public static SearchResultChargeItemView build(Context context, AttributeSet attrs) {
        SearchResultChargeItemView_ instance = new SearchResultChargeItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SearchResultChargeItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SearchResultChargeItemView_ instance = new SearchResultChargeItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the view type in the layout; a mismatch throws ClassCastException
        // at bind time.
        tv_advice_service_title = ((TextView) hasViews.internalFindViewById(R.id.tv_advice_service_title));
        aiv_user_avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.aiv_user_avatar));
        tv_audio_time = ((AudioPlayView) hasViews.internalFindViewById(R.id.tv_audio_time));
        tv_audit = ((TextView) hasViews.internalFindViewById(R.id.tv_audit));
        ll_advice_service = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_advice_service));
        ll_bottom = ((SearchResultItemBottom_) hasViews.internalFindViewById(R.id.ll_bottom));
        tv_ask_content = ((TextView) hasViews.internalFindViewById(R.id.tv_ask_content));
        // Runs the parent's @AfterViews method only after every field is assigned, since it uses
        // ll_bottom.
        init();
    }

}
