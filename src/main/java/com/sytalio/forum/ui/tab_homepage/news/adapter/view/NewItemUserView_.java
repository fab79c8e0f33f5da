/*
 * Subclass that inflates news_item_user_layout into the author row and binds its four children.
 * Item views declare the row with this type, so their own lookup yields a bound instance. The
 * order matches the item subclasses: constructors register with a per-instance notifier,
 * onFinishInflate inflates once and fires it, and onViewChanged assigns the fields. No initView
 * step follows here.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewItemUserView_
        extends NewItemUserView
        implements HasViews, OnViewChangedListener {

    /**
     * Set before inflating, so a repeated onFinishInflate call, from build and then the framework,
     * only reaches super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewItemUserView_(Context context) {
        super(context);
        init_();
    }

    public NewItemUserView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NewItemUserView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static NewItemUserView build(Context context) {
        NewItemUserView_ instance = new NewItemUserView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.news_item_user_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Only this instance's notifier receives the registration; restoring the previous one
        // leaves any enclosing view's notifier in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides, and a mismatch throws at the
        // assignment.
        return (T) findViewById(id);
    }

    public static NewItemUserView build(Context context, AttributeSet attrs) {
        NewItemUserView_ instance = new NewItemUserView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NewItemUserView build(Context context, AttributeSet attrs, int defStyleAttr) {
        NewItemUserView_ instance = new NewItemUserView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups are the only setup here; setCommonData relies on all four being found.
        iv_user_avatar = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_user_avatar);
        tv_item_username = (TextView) hasViews.internalFindViewById(R.id.tv_item_username);
        tv_publish_time = (TextView) hasViews.internalFindViewById(R.id.tv_publish_time);
        btn_focus = (LikeFriendButton) hasViews.internalFindViewById(R.id.btn_focus);
    }

}
