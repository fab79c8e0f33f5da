/*
 * Inflates find_home_talent_item into FindHomeTalentItemView and binds its avatar, nickname and
 * tag views. Each constructor registers the instance with its own notifier. onFinishInflate
 * inflates the layout once and fires that notifier, which reaches onViewChanged; that method
 * assigns the three fields and then calls init(). The build factories construct in code and
 * trigger onFinishInflate by hand.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindHomeTalentItemView_ extends FindHomeTalentItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation so that later calls to onFinishInflate do not add the layout a
     * second time.
     */
    private boolean alreadyInflated_=false;

    private final OnViewChangedNotifier onViewChangedNotifier_=new OnViewChangedNotifier();


    public FindHomeTalentItemView_(Context context) {
        super(context);
        init_();
    }

    public FindHomeTalentItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FindHomeTalentItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static FindHomeTalentItemView build(Context context) {
        FindHomeTalentItemView_ instance = new FindHomeTalentItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.find_home_talent_item, this);
            // Fires onViewChanged on this instance, which binds the fields and runs init().
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier only for the registration call, then puts the earlier
     * notifier back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier=OnViewChangedNotifier.
                    replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatch between the expected type and the real view fails with a
        // ClassCastException at the point of use.
        return (T) findViewById(id);
    }

    public static FindHomeTalentItemView build(Context context, AttributeSet attrs) {
        FindHomeTalentItemView_ instance = new FindHomeTalentItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * All three factories follow the same order: construct, then call onFinishInflate, so the
     * returned row is already inflated and bound.
     */
    public static FindHomeTalentItemView build(Context context, AttributeSet attrs, int defStyle) {
        FindHomeTalentItemView_ instance = new FindHomeTalentItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before init() is called, so init() and any later setData see bound
        // views.
        iv_user_avatar = ((AvatarImageView) hasViews.internalFindViewById(R.id.iv_user_avatar));
        tv_nickname = ((TextView) hasViews.internalFindViewById(R.id.tv_nickname));
        tv_talent_tag = ((TextView) hasViews.internalFindViewById(R.id.tv_talent_tag));
        init();
    }

}
