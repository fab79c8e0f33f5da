/*
 * Subclass of ShopSceneHeaderView that inflates shop_scene_header into itself and binds the
 * annotated fields. Each constructor registers this view with its own OnViewChangedNotifier.
 * onFinishInflate inflates the layout once and notifies that notifier, which calls onViewChanged
 * to look up the child views and run initView. The static build methods call onFinishInflate right
 * away because a view created in code does not get that call from a layout inflater.
 */
package com.sytalio.forum.ui.goods_scene.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_list.view.CustomListSortMenu;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopSceneHeaderView_
    extends ShopSceneHeaderView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keeps the layout from being inflated twice when build calls onFinishInflate and an XML
     * inflater calls it again.
     */
    private boolean alreadyInflated_ = false;

    public ShopSceneHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ShopSceneHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopSceneHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ShopSceneHeaderView build(Context context) {
        ShopSceneHeaderView_ instance = new ShopSceneHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.shop_scene_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is made current only while registering, so the listener lands on
        // this instance's notifier and the global one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    public static ShopSceneHeaderView build(Context context, AttributeSet attrs) {
        ShopSceneHeaderView_ instance = new ShopSceneHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopSceneHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        ShopSceneHeaderView_ instance = new ShopSceneHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups run after inflate, so the ids resolve among this view's own children;
        // initView then applies the shared WebView settings.
        wb_scene_icon = ((WebView) hasViews.internalFindViewById(R.id.wb_scene_icon));
        menu_goods_list = ((CustomListSortMenu) hasViews.internalFindViewById(R.id.menu_goods_list));
        initView();
    }

}
