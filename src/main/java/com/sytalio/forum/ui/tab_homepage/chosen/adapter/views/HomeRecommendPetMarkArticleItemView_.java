/*
 * Subclass of HomeRecommendPetMarkArticleItemView that inflates
 * R.layout.home_recommend_pet_mark_article_view into itself, binds the child views to the parent's
 * fields, and then calls the parent's initView. Each constructor registers the instance as a
 * listener on its own OnViewChangedNotifier. onFinishInflate inflates the layout once and fires
 * that notifier, which calls onViewChanged to look up each child by id. Code that creates the view
 * directly must go through a build method, because a plain constructor never inflates the layout;
 * a view inflated from XML gets the same work from the framework's own onFinishInflate call.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.pet.view.HomePetMarkTagsLayout;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.praise.PetMarkArticlePraiseButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeRecommendPetMarkArticleItemView_
    extends HomeRecommendPetMarkArticleItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating a second time if onFinishInflate runs more than once, for example
     * from build and again from a caller.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeRecommendPetMarkArticleItemView_(Context context) {
        super(context);
        init_();
    }

    public HomeRecommendPetMarkArticleItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeRecommendPetMarkArticleItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeRecommendPetMarkArticleItemView build(Context context) {
        HomeRecommendPetMarkArticleItemView_ instance = new HomeRecommendPetMarkArticleItemView_(context);
        // A view made in code gets no framework onFinishInflate call, so build makes that call
        // itself to inflate the layout and bind the fields before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before the notification, since onViewChanged finds children by
            // id and gets nothing until they exist.
            inflate(getContext(), R.layout.home_recommend_pet_mark_article_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the static current notifier and returns the old one. Registering
        // in between ties this view to its own notifier, and restoring the old one leaves any
        // enclosing component's registrations untouched.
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
        // The cast is unchecked, so a view of another type under the id fails with
        // ClassCastException at the cast in onViewChanged.
        return ((T)(findViewById(id)));
    }

    public static HomeRecommendPetMarkArticleItemView build(Context context, AttributeSet attrs) {
        HomeRecommendPetMarkArticleItemView_ instance = new HomeRecommendPetMarkArticleItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeRecommendPetMarkArticleItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeRecommendPetMarkArticleItemView_ instance = new HomeRecommendPetMarkArticleItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in the inflated layout; findViewById returns null for a missing id
        // and leaves the field null.
        ri_user = ((HomeRecommendItemUserView) hasViews.internalFindViewById(R.id.ri_user));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_post_content = ((TextView) hasViews.internalFindViewById(R.id.tv_post_content));
        fl_image_container = ((CommonImagesLayout) hasViews.internalFindViewById(R.id.fl_image_container));
        tv_comment = ((TextView) hasViews.internalFindViewById(R.id.tv_comment));
        pet_mak_tags = ((HomePetMarkTagsLayout) hasViews.internalFindViewById(R.id.pet_mak_tags));
        tv_praise = ((PetMarkArticlePraiseButton) hasViews.internalFindViewById(R.id.tv_praise));
        // Runs only after every field is assigned, so initView can rely on them.
        initView();
    }

}
