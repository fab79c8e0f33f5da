/*
 * Subclass that inflates mine_head_pets_layout into MineHeaderPetView, binds its four child views,
 * routes clicks on ll_pets to ll_pets() and then runs init() to set up the RecyclerView.
 * Construction registers this instance on its own notifier through init_; inflation happens in
 * onFinishInflate, reached from build or from the framework, and it fires onViewChanged once.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineHeaderPetView_
        extends MineHeaderPetView
        implements HasViews, OnViewChangedListener {

    /**
     * The first onFinishInflate flips this so inflation, binding and init() run just once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MineHeaderPetView_(Context context) {
        super(context);
        init_();
    }

    public MineHeaderPetView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MineHeaderPetView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MineHeaderPetView build(Context context) {
        MineHeaderPetView_ instance = new MineHeaderPetView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.mine_head_pets_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps the static current notifier for this view's own while registering, then restores
        // it, so the listener lands here and not on another view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Each build overload mirrors a constructor and returns the view already inflated and
     * initialised.
     */
    public static MineHeaderPetView build(Context context, AttributeSet attrs) {
        MineHeaderPetView_ instance = new MineHeaderPetView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MineHeaderPetView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MineHeaderPetView_ instance = new MineHeaderPetView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_pets = (LinearLayout) hasViews.internalFindViewById(R.id.ll_pets);
        tv_pet_tags = (TextView) hasViews.internalFindViewById(R.id.tv_pet_tags);
        tv_pet_count = (TextView) hasViews.internalFindViewById(R.id.tv_pet_count);
        rlv_pets = (RecyclerView) hasViews.internalFindViewById(R.id.rlv_pets);
        // The click is wired only when the layout provides ll_pets.
        if (ll_pets != null) {
            ll_pets.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Records the click with the analytics agent before delegating.
                    VdsAgent.onClick(this, view);
                    MineHeaderPetView_.this.ll_pets();
                }
            });
        }

        // init() runs last because it configures rlv_pets, which is null until bound above; it
        // also hides the section.
        init();
    }

}
