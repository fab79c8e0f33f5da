/*
 * Builds the pet card from code or XML. Constructors register the instance with its own notifier,
 * and onFinishInflate inflates the card layout once and fires that notifier. onViewChanged binds
 * the avatar, name, species, sex and age views into the parent's fields and attaches no listeners.
 * The parent adds its click behaviour later, in setPetData. The build factories call
 * onFinishInflate themselves, so a card from getView is ready for setPetData as soon as it
 * returns.
 */
package com.sytalio.forum.ui.tab_profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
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
     * Set on the first onFinishInflate so that a later call, for example from the framework after
     * a build factory already ran, skips inflating and binding again instead of adding duplicate
     * children.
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

    public MineHeaderPetItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The factory's onFinishInflate call replaces the one an XML inflater would make. Without it,
     * the card would have no children and every field would stay null.
     */
    public static MineHeaderPetItemView build(Context context) {
        MineHeaderPetItemView_ instance = new MineHeaderPetItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.user_profile_pet_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener is added to whichever notifier is the static current one, so this
        // instance's notifier is made current for the call and the previous one is restored,
        // leaving other views under construction unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static MineHeaderPetItemView build(Context context, AttributeSet attrs) {
        MineHeaderPetItemView_ instance = new MineHeaderPetItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MineHeaderPetItemView build(Context context, AttributeSet attrs, int defStyle) {
        MineHeaderPetItemView_ instance = new MineHeaderPetItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null, and setPetData would then fail when it writes to
        // that view. The binding order here does not matter, since every lookup searches the whole
        // inflated tree.
        iv_pet_avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_pet_avatar));
        tv_pet_name = ((TextView) hasViews.internalFindViewById(R.id.tv_pet_name));
        tv_pet_spices = ((TextView) hasViews.internalFindViewById(R.id.tv_pet_spices));
        tv_pet_sex = ((ImageView) hasViews.internalFindViewById(R.id.tv_pet_sex));
        tv_pet_age = ((TextView) hasViews.internalFindViewById(R.id.tv_pet_age));
    }

}
