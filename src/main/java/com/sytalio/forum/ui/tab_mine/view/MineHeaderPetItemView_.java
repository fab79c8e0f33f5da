/*
 * Subclass that inflates mine_head_pet_item into MineHeaderPetItemView and binds its avatar and
 * four text views by id. build constructs an instance, whose init_ registers it as a listener on
 * its own notifier, and then calls onFinishInflate, which inflates once and triggers
 * onViewChanged. Binding runs no follow-up setup method, so nothing is configured until setPetData
 * is called.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineHeaderPetItemView_
    extends MineHeaderPetItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice when onFinishInflate is reached both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MineHeaderPetItemView_(Context context) {
        super(context);
        init_();
    }

    public MineHeaderPetItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MineHeaderPetItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MineHeaderPetItemView build(Context context) {
        MineHeaderPetItemView_ instance = new MineHeaderPetItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.mine_head_pet_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily making this instance's notifier the static current one is what lets
        // registerOnViewChangedListener attach to it; the previous notifier is put back right
        // after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * The build overloads mirror the three constructors; each ends with onFinishInflate so the
     * returned view is already inflated and bound.
     */
    public static MineHeaderPetItemView build(Context context, AttributeSet attrs) {
        MineHeaderPetItemView_ instance = new MineHeaderPetItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MineHeaderPetItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MineHeaderPetItemView_ instance = new MineHeaderPetItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null if the layout lacks its id, and setPetData would then fail on the
        // first missing view.
        iv_pet_avatar = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_pet_avatar);
        tv_pet_name = (TextView) hasViews.internalFindViewById(R.id.tv_pet_name);
        tv_pet_spices = (TextView) hasViews.internalFindViewById(R.id.tv_pet_spices);
        tv_pet_sex = (TextView) hasViews.internalFindViewById(R.id.tv_pet_sex);
        tv_pet_age = (TextView) hasViews.internalFindViewById(R.id.tv_pet_age);
    }

}
