/*
 * Subclass that inflates recommend_pet_item_layout into the card, binds its child-view fields and
 * then runs the @AfterViews init. Each constructor registers the instance as a listener on its own
 * OnViewChangedNotifier. build then calls onFinishInflate, which inflates the layout once and
 * fires that notifier. The notifier calls onViewChanged, which looks up each child by id and
 * finally calls init. Fields such as ll_root are usable only after this sequence has run.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainRecommendPetItemView_ extends MainRecommendPetItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * build calls onFinishInflate directly, and the framework may call it again when the view
     * comes from XML. The flag keeps the layout from being inflated and added twice.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier, so firing it reaches only this view's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MainRecommendPetItemView_(Context context) {
        super(context);
        init_();
    }

    public MainRecommendPetItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MainRecommendPetItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Constructs the view and inflates it at once. As a result, the returned card already has
     * bound fields and has run init with the current MAX_WIDTH.
     */
    public static MainRecommendPetItemView build(Context context) {
        MainRecommendPetItemView_ instance = new MainRecommendPetItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.recommend_pet_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this instance's notifier as the current one, registers this view on
        // it, then restores the previous notifier. The registration therefore lands only in
        // onViewChangedNotifier_, and any outer notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast. A view of the wrong type fails with ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    public static MainRecommendPetItemView build(Context context, AttributeSet attrs) {
        MainRecommendPetItemView_ instance = new MainRecommendPetItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MainRecommendPetItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MainRecommendPetItemView_ instance = new MainRecommendPetItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds every field before calling init, because init reads ll_root.
        iv_pet_avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_pet_avatar));
        iv_pet_covers = ((ImageView) hasViews.internalFindViewById(R.id.iv_pet_covers));
        iv_pet_bg = ((ImageView) hasViews.internalFindViewById(R.id.iv_pet_bg));
        ll_root = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_root));
        tv_pet_nam = ((TextView) hasViews.internalFindViewById(R.id.tv_pet_nam));
        tv_pet_spices = ((TextView) hasViews.internalFindViewById(R.id.tv_pet_spices));
        ll_spices = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_spices));
        tv_pet_age = ((TextView) hasViews.internalFindViewById(R.id.tv_pet_age));
        init();
    }

}
