/*
 * Subclass that inflates main_user_info_view into MainUserInfoView and binds the avatar and the
 * three text fields. Every constructor registers the instance with its own OnViewChangedNotifier.
 * The first onFinishInflate adds the layout and fires that notifier, and onViewChanged resolves
 * each field by id. The static build overloads call onFinishInflate immediately, so code-built
 * views are bound before the caller uses setUserData.
 */
package com.sytalio.forum.ui.tab_homepage.views.main_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainUserInfoView_
        extends MainUserInfoView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * A private notifier, so firing it reaches only this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MainUserInfoView_(Context context) {
        super(context);
        // Registration has to come before onFinishInflate, or the notification would reach no
        // listener and the fields would stay null.
        init_();
    }

    public MainUserInfoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MainUserInfoView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MainUserInfoView build(Context context) {
        MainUserInfoView_ instance = new MainUserInfoView_(context);
        // Inflates and binds before returning, since a view made with new never receives the
        // framework callback.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's views under this view, so the findViewById lookups can reach them.
            inflate(getContext(), R.layout.main_user_info_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Always passed on to the superclass, whether or not inflation ran this time.
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast; a type mismatch surfaces at the cast in onViewChanged.
        return (T) findViewById(id);
    }

    public static MainUserInfoView build(Context context, AttributeSet attrs) {
        MainUserInfoView_ instance = new MainUserInfoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MainUserInfoView build(Context context, AttributeSet attrs, int defStyle) {
        MainUserInfoView_ instance = new MainUserInfoView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and setUserData would then fail
        // when it sets that view.
        iv_item_logo = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_item_logo);
        tv_user_name = (TextView) hasViews.internalFindViewById(R.id.tv_user_name);
        tv_comment_count = (TextView) hasViews.internalFindViewById(R.id.tv_comment_count);
        tv_views_count = (TextView) hasViews.internalFindViewById(R.id.tv_views_count);
    }

}
