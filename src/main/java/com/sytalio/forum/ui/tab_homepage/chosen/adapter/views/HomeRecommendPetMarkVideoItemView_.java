/*
 * Subclass of HomeRecommendPetMarkVideoItemView that inflates
 * R.layout.home_recommend_pet_mark_video_view into itself, binds each child view to the parent's
 * @ViewById fields, and then calls the parent's initView. The constructors register the instance
 * on a private OnViewChangedNotifier. onFinishInflate inflates the layout once and fires that
 * notifier, which calls onViewChanged to fill the fields. The build methods exist because a view
 * constructed in code gets no framework onFinishInflate call and would otherwise stay empty.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.pet.view.HomePetMarkTagsLayout;
import com.sytalio.forum.views.praise.PetMarkVideoPraiseButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeRecommendPetMarkVideoItemView_
    extends HomeRecommendPetMarkVideoItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeRecommendPetMarkVideoItemView_(Context context) {
        super(context);
        init_();
    }

    public HomeRecommendPetMarkVideoItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeRecommendPetMarkVideoItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeRecommendPetMarkVideoItemView build(Context context) {
        HomeRecommendPetMarkVideoItemView_ instance = new HomeRecommendPetMarkVideoItemView_(context);
        // Triggers inflation and binding by hand, so the returned view is ready for setData.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Must precede notifyViewChanged; the lookups in onViewChanged need the children to
            // exist.
            inflate(getContext(), R.layout.home_recommend_pet_mark_video_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier just long enough to register the view on it, then restores
        // the previous static notifier so an enclosing component's registrations are not
        // disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a layout view of another type under the id throws ClassCastException at
        // the cast in onViewChanged.
        return ((T)(findViewById(id)));
    }

    public static HomeRecommendPetMarkVideoItemView build(Context context, AttributeSet attrs) {
        HomeRecommendPetMarkVideoItemView_ instance = new HomeRecommendPetMarkVideoItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeRecommendPetMarkVideoItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeRecommendPetMarkVideoItemView_ instance = new HomeRecommendPetMarkVideoItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id makes findViewById return null, leaving the field null and failing later in
        // initView or setData.
        ri_user = ((HomeRecommendItemUserView) hasViews.internalFindViewById(R.id.ri_user));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_post_content = ((TextView) hasViews.internalFindViewById(R.id.tv_post_content));
        fl_video_container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_video_container));
        iv_video_thumb = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_video_thumb));
        pet_mak_tags = ((HomePetMarkTagsLayout) hasViews.internalFindViewById(R.id.pet_mak_tags));
        tv_duration = ((TextView) hasViews.internalFindViewById(R.id.tv_duration));
        tv_comment = ((TextView) hasViews.internalFindViewById(R.id.tv_comment));
        // tv_praise must be assigned before initView, which calls isZoom on it.
        tv_praise = ((PetMarkVideoPraiseButton) hasViews.internalFindViewById(R.id.tv_praise));
        // Called last, once every field is set.
        initView();
    }

}
