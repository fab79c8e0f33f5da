/*
 * Binds SpecialItemBottomUserView's avatar and name fields. Construction registers this view as a
 * listener on its own OnViewChangedNotifier. onFinishInflate inflates special_item_bottom_user
 * once and fires that notifier, and onViewChanged then looks up both children by id. The build
 * overloads mirror the three constructors and call onFinishInflate themselves, because views
 * created in code never get that callback from the framework.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialItemBottomUserView_ extends SpecialItemBottomUserView implements HasViews, OnViewChangedListener {

    /**
     * Set before inflating, so a second onFinishInflate (from build, then from the framework) only
     * reaches super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpecialItemBottomUserView_(Context context) {
        super(context);
        init_();
    }

    public SpecialItemBottomUserView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SpecialItemBottomUserView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SpecialItemBottomUserView build(Context context) {
        SpecialItemBottomUserView_ instance = new SpecialItemBottomUserView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.special_item_bottom_user, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, whether or not the layout was inflated
        // this time.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier it displaced. Restoring it afterwards leaves the
        // static slot as it was before this constructor ran.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The lookup searches this view's own hierarchy, so only children of the inflated layout
        // are found.
        return (T) findViewById(id);
    }

    public static SpecialItemBottomUserView build(Context context, AttributeSet attrs) {
        SpecialItemBottomUserView_ instance = new SpecialItemBottomUserView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SpecialItemBottomUserView build(Context context, AttributeSet attrs, int defStyle) {
        SpecialItemBottomUserView_ instance = new SpecialItemBottomUserView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null if its id is absent, and the setters would then throw
        // NullPointerException.
        iv_user_avatar = (AvatarImageView) hasViews.internalFindViewById(R.id.iv_user_avatar);
        tv_user_name = (TextView) hasViews.internalFindViewById(R.id.tv_user_name);
    }
}
