/*
 * Finishes ShopCategoryItemView by inflating shop_category_item_view into itself, resolving
 * tv_text and iv_icon by id, and then calling initViews. Every constructor ties the instance to
 * its own notifier as a listener. onFinishInflate inflates the layout a single time and then fires
 * that notifier, which leads to onViewChanged. The build factories invoke onFinishInflate
 * directly, since a view constructed in code never receives it from a layout inflater.
 */
package com.sytalio.forum.ui.shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopCategoryItemView_
        extends ShopCategoryItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation happen once, whether onFinishInflate comes from a build factory or from the
     * framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopCategoryItemView_(Context context) {
        super(context);
        init_();
    }

    public ShopCategoryItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopCategoryItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ShopCategoryItemView build(Context context) {
        ShopCategoryItemView_ instance = new ShopCategoryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if(!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.shop_category_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is temporarily replaced with this instance's own, so that
        // registerOnViewChangedListener attaches to it. It is then put back so that other views'
        // registrations are unaffected. The notifier field is already initialized here, because
        // field initializers run before the constructor body.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.
                replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ShopCategoryItemView build(Context context, AttributeSet attrs) {
        ShopCategoryItemView_ instance = new ShopCategoryItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopCategoryItemView build(Context context, AttributeSet attrs, int defStyle) {
        ShopCategoryItemView_ instance = new ShopCategoryItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached only through the notifier after the layout is inflated. It looks up both
        // children before initViews sets the background colour and orientation.
        tv_text = ((TextView) hasViews.internalFindViewById(R.id.tv_text));
        iv_icon = ((ImageView) hasViews.internalFindViewById(R.id.iv_icon));
        initViews();
    }
}
