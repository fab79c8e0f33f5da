/*
 * Subclass of RecommendItemUserView that inflates the user-header layout into itself and looks up
 * its child views. The constructor registers this view as a listener on its own notifier. When
 * onFinishInflate first runs, it inflates the layout and fires that notifier, which calls
 * onViewChanged to assign the fields and attach click listeners. Until then every view field is
 * null, so the parent's setters must not be called before inflation finishes.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendItemUserView_ extends RecommendItemUserView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so the layout is inflated and the listeners notified only
     * once, even if the method runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecommendItemUserView_(Context context) {
        super(context);
        init_();
    }

    public RecommendItemUserView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RecommendItemUserView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Inflation comes before notification because onViewChanged looks the children up by id.
     * super.onFinishInflate runs afterwards in both cases.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.main_recommend_item_user_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registration goes to the static current notifier. The field's notifier is therefore swapped
     * in for the call and the previous one put back, which keeps this listener off any notifier
     * another view is building.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatarView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_user_avatar));
        nicknameView = ((TextView) hasViews.internalFindViewById(R.id.tv_user_name));
        groupView = ((TextView) hasViews.internalFindViewById(R.id.tv_group));
        infoLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_user_info));
        petSpeciesView = ((TextView) hasViews.internalFindViewById(R.id.tv_pet_spices));
        petAgeView = ((TextView) hasViews.internalFindViewById(R.id.tv_pet_age));
        genderView = ((ImageView) hasViews.internalFindViewById(R.id.iv_sex));
        petInfoLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_pet_info));
        timeView = ((TextView) hasViews.internalFindViewById(R.id.tv_time));

        // Each listener is attached only if its id was found in the inflated layout. Clicks on the
        // avatar and the info area open the user center, and the pet row opens pet editing. A
        // later bindUserClick replaces the avatar listener.
        if (avatarView != null) {
            avatarView.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    openUserCenter();
                }
            });
        }

        if (infoLayout != null) {
            infoLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    openUserCenter();
                }
            });
        }

        if (petInfoLayout != null) {
            petInfoLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    openPetEdit();
                }
            });
        }
    }

}
