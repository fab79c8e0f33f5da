/*
 * Binds MainRecommendPetTopView to the main_recommend_pet_top layout. It fills the parent's pager,
 * hint, container, arrow, flash, notice and looper fields and wires three click targets. Each
 * constructor registers this object on its own OnViewChangedNotifier. onFinishInflate inflates the
 * layout once and fires that notifier, and onViewChanged then binds fields, attaches listeners and
 * finally calls setupLayout. Create instances in code through build(), which triggers this
 * sequence; XML inflation gets the onFinishInflate call from the framework.
 */
package com.sytalio.forum.ui.tab_homepage.views.top.pet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.pet.view.PetTopView;
import com.sytalio.forum.ui.tab_homepage.views.MessageLooperView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainRecommendPetTopView_
        extends MainRecommendPetTopView
        implements HasViews, OnViewChangedListener {

    /**
     * Set by the first onFinishInflate so the layout, listeners and setupLayout are never applied
     * twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MainRecommendPetTopView_(Context context) {
        super(context);
        init_();
    }

    public MainRecommendPetTopView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MainRecommendPetTopView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MainRecommendPetTopView build(Context context) {
        MainRecommendPetTopView_ instance = new MainRecommendPetTopView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.main_recommend_pet_top, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Temporarily makes this instance's notifier current so the registration lands on it, then
     * restores the previous notifier so other views are not affected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // top_pager must be a PetTopView, pet_notice_main a MainPetNoticeView and looper a
        // MessageLooperView in the layout, or the casts throw ClassCastException. A missing id
        // leaves the matching field null.
        top_pager = (PetTopView) hasViews.internalFindViewById(R.id.top_pager);
        img_icon = (ImageView) hasViews.internalFindViewById(R.id.img_icon);
        rl_pager = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_pager);
        tv_hint = (TextView) hasViews.internalFindViewById(R.id.tv_hint);
        tv_hint2 = (TextView) hasViews.internalFindViewById(R.id.tv_hint2);
        fl_none = (FrameLayout) hasViews.internalFindViewById(R.id.fl_none);
        fl_container = (FrameLayout) hasViews.internalFindViewById(R.id.fl_container);
        rl_more = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_more);
        img_arrows_left = (ImageView) hasViews.internalFindViewById(R.id.img_arrows_left);
        img_flash = (ImageView) hasViews.internalFindViewById(R.id.img_flash);
        pet_notice_main = (MainPetNoticeView) hasViews.internalFindViewById(R.id.pet_notice_main);
        looper = (MessageLooperView) hasViews.internalFindViewById(R.id.looper);
        // The more area opens the pet page through openPetPage, after the click is passed to
        // GrowingIO's VdsAgent.
        View rl_more_ = hasViews.internalFindViewById(R.id.rl_more);
        if (rl_more_ != null) {
            rl_more_.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MainRecommendPetTopView_.this.openPetPage();
                }
            });
        }
        // Tapping the icon calls openNoticeManager, not the pet page.
        View img_icon_ = hasViews.internalFindViewById(R.id.img_icon);
        if (img_icon_ != null) {
            img_icon_.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MainRecommendPetTopView_.this.openNoticeManager();
                }
            });
        }
        // The empty-state area fl_none routes to onPetAreaClick. Like the other two targets, it
        // gets no listener if its id is missing.
        View fl_none_ = hasViews.internalFindViewById(R.id.fl_none);
        if (fl_none_ != null) {
            fl_none_.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MainRecommendPetTopView_.this.onPetAreaClick();
                }
            });
        }
        // setupLayout runs only after every field above is assigned and every listener is
        // attached, so it can use all of them.
        setupLayout();
    }
}
