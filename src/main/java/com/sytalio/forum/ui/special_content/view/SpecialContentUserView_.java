/*
 * Inflates special_item_user into SpecialContentUserView and binds its seven child fields. Each
 * constructor runs the parent chain, then init_ registers this view with its own notifier.
 * onFinishInflate inflates the layout once and fires that notifier, which calls onViewChanged to
 * look up the children by id. The build methods pair construction with onFinishInflate, so views
 * made in code are bound before setData.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialContentUserView_ extends SpecialContentUserView implements HasViews, OnViewChangedListener {

    /**
     * Guards the inflate so repeated onFinishInflate calls do not add the layout a second time;
     * the parent method is still called each time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpecialContentUserView_(Context context) {
        super(context);
        init_();
    }

    public SpecialContentUserView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SpecialContentUserView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SpecialContentUserView build(Context context) {
        SpecialContentUserView_ instance = new SpecialContentUserView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The root argument this attaches the layout's children straight into this view.
            inflate(getContext(), R.layout.special_item_user, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration must go to this view's notifier rather than whichever one is current, so it
        // is swapped in and the previous one is restored right after.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // T is inferred from the caller; the explicit casts in onViewChanged are where a wrong
        // view type would throw ClassCastException.
        return (T) findViewById(id);
    }


    public static SpecialContentUserView build(Context context, AttributeSet attrs) {
        SpecialContentUserView_ instance = new SpecialContentUserView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SpecialContentUserView build(Context context, AttributeSet attrs, int defStyle) {
        SpecialContentUserView_ instance = new SpecialContentUserView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups run only after inflation, so they search special_item_user; an id missing from
        // it leaves its field null.
        ll_title_view = (SpecialItemTitleView) hasViews.internalFindViewById(R.id.ll_title_view);
        iv_user_avatar = (AvatarImageView) hasViews.internalFindViewById(R.id.iv_user_avatar);
        tv_nickname = (TextView) hasViews.internalFindViewById(R.id.tv_nickname);
        tv_auth = (AuthImageView) hasViews.internalFindViewById(R.id.tv_auth);
        tv_expert_type = (TextView) hasViews.internalFindViewById(R.id.tv_expert_type);
        tv_go_ask = (TextView) hasViews.internalFindViewById(R.id.tv_go_ask);
        tv_expert_des = (TextView) hasViews.internalFindViewById(R.id.tv_expert_des);
    }

}
