/*
 * Subclass of HomeVideoListPlayItemView that inflates its layout and binds its child views. build
 * creates the view, then calls onFinishInflate by hand, which inflates the layout once and
 * notifies the registered listener. That listener is this view: onViewChanged looks up each child
 * by id into the parent's fields, wires the cover click, and finally calls initView. init_ runs in
 * every constructor so the listener is registered before any inflate happens.
 */
package com.sytalio.forum.ui.tab_homepage.video.adpater.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendItemUserView;
import com.sytalio.forum.views.TagsTextView;
import com.sytalio.forum.views.praise.VideoPraiseButton;
import com.sytalio.forum.views.video.GMVideoPlayerStandard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeVideoListPlayItemView_
    extends HomeVideoListPlayItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation when onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeVideoListPlayItemView_(Context context) {
        super(context);
        init_();
    }

    public HomeVideoListPlayItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeVideoListPlayItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Views built in code are not inflated from XML, so onFinishInflate is called here to inflate
     * the layout and bind the fields before the view is returned.
     */
    public static HomeVideoListPlayItemView build(Context context) {
        HomeVideoListPlayItemView_ instance = new HomeVideoListPlayItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.home_recommend_video_play_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, including the repeat calls the guard
        // skips.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so registerOnViewChangedListener attaches to it, then puts
        // the previous notifier back so it is left as it was after this constructor.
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
        // Unchecked cast: the caller's declared type must match the view found for id, or a
        // ClassCastException appears where the result is used.
        return ((T) findViewById(id));
    }

    public static HomeVideoListPlayItemView build(Context context, AttributeSet attrs) {
        HomeVideoListPlayItemView_ instance = new HomeVideoListPlayItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeVideoListPlayItemView build(Context context, AttributeSet attrs, int defStyle) {
        HomeVideoListPlayItemView_ instance = new HomeVideoListPlayItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ri_user = (HomeRecommendItemUserView) hasViews.internalFindViewById(R.id.ri_user);
        tv_title = (TagsTextView) hasViews.internalFindViewById(R.id.tv_title);
        videoPlayerView = (GMVideoPlayerStandard) hasViews.internalFindViewById(R.id.videoPlayerView);
        view_covers = hasViews.internalFindViewById(R.id.view_covers);
        tv_comment = (TextView) hasViews.internalFindViewById(R.id.tv_comment);
        tv_praise = (VideoPraiseButton) hasViews.internalFindViewById(R.id.tv_praise);
        // The cover overlay may be absent from the layout; its click is wired only when it is
        // found.
        if (view_covers != null) {
            view_covers.setOnClickListener(new OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    HomeVideoListPlayItemView_.this.view_covers();
                }

            });
        }
        // Called last so every field above is assigned before initView uses tv_praise and
        // videoPlayerView.
        initView();
    }

}
