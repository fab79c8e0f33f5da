/*
 * Completes ShopBottomButtonView by inflating the shop_bottom_button_view layout into itself,
 * finding tv_text and iv_icon by id and then running initViews. Each constructor registers the
 * instance as a listener on its own private notifier. onFinishInflate inflates the layout once and
 * fires that notifier, which calls back onViewChanged to do the binding. The build factories call
 * onFinishInflate themselves, because a view created in code never gets that callback from a
 * layout inflater.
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

public final class ShopBottomButtonView_
        extends ShopBottomButtonView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice: build calls onFinishInflate by hand, and an instance
     * inflated from XML receives the same call from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopBottomButtonView_(Context context) {
        super(context);
        init_();
    }

    public ShopBottomButtonView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopBottomButtonView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ShopBottomButtonView build(Context context) {
        ShopBottomButtonView_ instance = new ShopBottomButtonView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if(!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.shop_bottom_button_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier sets a static current notifier, so this swaps in the instance's own
        // notifier, registers this as its listener and then restores the previous one. The field
        // initializer has already run at this point, because instance initializers execute before
        // the constructor body.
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

    public static ShopBottomButtonView build(Context context, AttributeSet attrs) {
        ShopBottomButtonView_ instance = new ShopBottomButtonView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopBottomButtonView build(Context context, AttributeSet attrs, int defStyle) {
        ShopBottomButtonView_ instance = new ShopBottomButtonView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs only when the notifier fires after inflation, so the children exist. It binds both
        // fields before initViews applies orientation, background and gravity.
        tv_text = ((TextView) hasViews.internalFindViewById(R.id.tv_text));
        iv_icon = ((ImageView) hasViews.internalFindViewById(R.id.iv_icon));
        initViews();
    }
}
