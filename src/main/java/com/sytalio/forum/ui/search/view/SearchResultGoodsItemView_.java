/*
 * Extends SearchResultGoodsItemView with layout inflation and binding of iv_goods_icon,
 * tv_goods_des and tv_goods_price. Construction only registers this view with a private
 * OnViewChangedNotifier. Nothing is inflated until onFinishInflate adds
 * R.layout.search_result_goods_item as children and then notifies, which runs onViewChanged to
 * resolve the ids. The static build methods make that call for code such as getView, while
 * inflation from XML relies on the framework making it.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultGoodsItemView_
        extends SearchResultGoodsItemView
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set by the first onFinishInflate; later calls skip inflation and only run the superclass
     * hook.
     */
    private boolean alreadyInflated_ = false;

    public SearchResultGoodsItemView_(Context context) {
        super(context);
        init_();
    }

    public SearchResultGoodsItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SearchResultGoodsItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SearchResultGoodsItemView build(Context context) {
        SearchResultGoodsItemView_ instance = new SearchResultGoodsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.search_result_goods_item, this);
            // Must come after inflate, because onViewChanged looks up ids that exist only once the
            // children are attached.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is installed, so this view's own notifier is
        // swapped in for the call and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static SearchResultGoodsItemView build(Context context, AttributeSet attrs) {
        SearchResultGoodsItemView_ instance = new SearchResultGoodsItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SearchResultGoodsItemView build(Context context, AttributeSet attrs, int defStyle) {
        SearchResultGoodsItemView_ instance = new SearchResultGoodsItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        iv_goods_icon = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_goods_icon);
        tv_goods_des = (TextView) hasViews.internalFindViewById(R.id.tv_goods_des);
        // A view missing from the layout leaves its field null here, and setData would then fail
        // on it.
        tv_goods_price = (TextView) hasViews.internalFindViewById(R.id.tv_goods_price);
    }
}
