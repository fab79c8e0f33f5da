/*
 * Subclass of HomeRecommendPostItemView that inflates R.layout.home_recommend_post_view into
 * itself, binds the child views to the parent's @ViewById fields, and then calls the parent's
 * initView. Each constructor registers the instance on a private OnViewChangedNotifier.
 * onFinishInflate inflates the layout once and fires that notifier, which triggers the id lookups
 * in onViewChanged. Callers that build the view in code must use build, since only it calls
 * onFinishInflate for them.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.pet.view.HomePetMarkTagsLayout;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;
import com.sytalio.forum.views.praise.PostPraiseButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeRecommendPostItemView_
    extends HomeRecommendPostItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation, which would add a duplicate set of children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeRecommendPostItemView_(Context context) {
        super(context);
        init_();
    }

    public HomeRecommendPostItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeRecommendPostItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeRecommendPostItemView build(Context context) {
        HomeRecommendPostItemView_ instance = new HomeRecommendPostItemView_(context);
        // A view made in code receives no framework onFinishInflate, so build calls it to inflate
        // and bind before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating first is required; onViewChanged looks children up by id and finds nothing
            // before this.
            inflate(getContext(), R.layout.home_recommend_post_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the previous static notifier. Registering between the two swaps
        // attaches this view only to its own notifier and then restores whatever an enclosing
        // component had set.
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
        // Unchecked cast: a wrong view type under the id surfaces as ClassCastException at the
        // cast in onViewChanged.
        return ((T)(findViewById(id)));
    }

    public static HomeRecommendPostItemView build(Context context, AttributeSet attrs) {
        HomeRecommendPostItemView_ instance = new HomeRecommendPostItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeRecommendPostItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeRecommendPostItemView_ instance = new HomeRecommendPostItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ri_user = ((HomeRecommendItemUserView) hasViews.internalFindViewById(R.id.ri_user));
        tv_title = ((TagsTextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_post_content = ((TagsTextView) hasViews.internalFindViewById(R.id.tv_post_content));
        fl_image_container = ((CommonImagesLayout) hasViews.internalFindViewById(R.id.fl_image_container));
        // tv_image_count must be bound here because initView hands it to fl_image_container.
        tv_image_count = ((TextView) hasViews.internalFindViewById(R.id.tv_image_count));
        tv_comment = ((TextView) hasViews.internalFindViewById(R.id.tv_comment));
        pet_mak_tags = ((HomePetMarkTagsLayout) hasViews.internalFindViewById(R.id.pet_mak_tags));
        tv_praise = ((PostPraiseButton) hasViews.internalFindViewById(R.id.tv_praise));
        // Runs only after all fields are assigned, since initView uses tv_praise,
        // fl_image_container and tv_image_count.
        initView();
    }

}
