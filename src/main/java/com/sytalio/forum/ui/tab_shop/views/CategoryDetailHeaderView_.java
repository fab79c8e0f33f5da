/*
 * A concrete subclass that inflates the header layout, finds the banner gallery and category grid,
 * and then runs the parent's init. Each constructor registers the instance with its own change
 * notifier. A build method constructs the view and calls onFinishInflate, which inflates the
 * layout once and fires that notifier; the notifier then calls onViewChanged, which binds the
 * fields.
 */
package com.sytalio.forum.ui.tab_shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollGridView;
import com.sytalio.forum.views.gallery.BannerGallery;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryDetailHeaderView_
        extends CategoryDetailHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate runs both from build and from the
     * framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CategoryDetailHeaderView_(Context context) {
        super(context);
        init_();
    }

    public CategoryDetailHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CategoryDetailHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CategoryDetailHeaderView build(Context context) {
        CategoryDetailHeaderView_ instance = new CategoryDetailHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.shop_category_detail_header_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only for the registration and then restored, so the
        // listener lands on this instance's notifier and not on whichever notifier was installed
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static CategoryDetailHeaderView build(Context context, AttributeSet attrs) {
        CategoryDetailHeaderView_ instance = new CategoryDetailHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CategoryDetailHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CategoryDetailHeaderView_ instance = new CategoryDetailHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avp_so_header = (BannerGallery) hasViews.internalFindViewById(R.id.avp_so_header);
        gv_items = (NoScrollGridView) hasViews.internalFindViewById(R.id.gv_items);

        // init runs only after both fields are assigned, because it uses gv_items immediately.
        init();
    }

}
