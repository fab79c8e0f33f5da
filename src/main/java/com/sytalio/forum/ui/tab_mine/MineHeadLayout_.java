/*
 * Subclass that inflates mine_head_layout into itself, binds the parent's view fields by id and
 * attaches click listeners that call the parent's handler methods. Each constructor registers the
 * object with its own OnViewChangedNotifier. onFinishInflate inflates the children once and then
 * fires that notifier, which calls onViewChanged. build covers instances made in code, which get
 * no onFinishInflate from a layout inflater, by calling it by hand.
 */
package com.sytalio.forum.ui.tab_mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_mine.view.MedalListView;
import com.sytalio.forum.ui.tab_mine.view.MineHeaderPetView;
import com.sytalio.forum.views.AuthImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineHeadLayout_ extends MineHeadLayout
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the children twice if onFinishInflate runs more than once.
     */
    private boolean initialized = false;
    /**
     * Holds this instance's listener registration, so notifyViewChanged reaches only this view's
     * onViewChanged.
     */
    private final OnViewChangedNotifier annotationHolder = new OnViewChangedNotifier();

    public MineHeadLayout_(Context context) {
        super(context);
        init();
    }

    public MineHeadLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static MineHeadLayout build(Context context) {
        MineHeadLayout_ instance = new MineHeadLayout_(context);
        // A view created with new is not inflated from XML, so onFinishInflate is called here to
        // inflate the children and bind the fields before the instance is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            // Inflates the layout as children of this view; the field lookups that follow depend
            // on these children existing.
            inflate(getContext(), R.layout.mine_head_layout, this);
            annotationHolder.notifyViewChanged(this);
        }
        // The superclass call comes after binding, so the fields are set by the time it runs.
        super.onFinishInflate();
    }

    private void init() {
        // The current notifier is swapped for this view's own, the listener is registered into it,
        // and the previous one is put back, so the registration does not land in an enclosing
        // screen's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHolder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null if the layout lacks that id; every listener below is attached
        // only after a null check, so a missing view disables just that tap.
        avatarView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_avatar);
        frameView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_frame);
        bgView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_bg);
        sexView = (ImageView) hasViews.internalFindViewById(R.id.iv_sex);
        avatarAuthView = (ImageView) hasViews.internalFindViewById(R.id.iv_avatar_auth);
        followsView = (TextView) hasViews.internalFindViewById(R.id.tv_like);
        fansView = (TextView) hasViews.internalFindViewById(R.id.tv_fans);
        descView = (TextView) hasViews.internalFindViewById(R.id.tv_desc);
        levelView = (TextView) hasViews.internalFindViewById(R.id.tv_level);
        nameView = (TextView) hasViews.internalFindViewById(R.id.tv_name);
        authView = (TextView) hasViews.internalFindViewById(R.id.tv_auth);
        authImageView = (AuthImageView) hasViews.internalFindViewById(R.id.iv_auth);
        levelTagView = (TextView) hasViews.internalFindViewById(R.id.tv_level_tag);
        levelArrowView = (TextView) hasViews.internalFindViewById(R.id.tv_level_right_arrow);
        medalContainer = (MedalListView) hasViews.internalFindViewById(R.id.medal_container);
        petContainer = (MineHeaderPetView) hasViews.internalFindViewById(R.id.ll_pet_container);
        levelLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_level);
        // The avatar frame container is looked up only to attach its click listener and is not
        // kept in a field.
        View view_fl_avatar = hasViews.internalFindViewById(R.id.fl_avatar);

        if (bgView != null) {
            // A background tap opens the photo menu, which itself returns unless the profile
            // belongs to the viewer.
            bgView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineHeadLayout_.this.showPhotoMenu();
                }
            });
        }

        if (followsView != null) {
            followsView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineHeadLayout_.this.openFollows();
                }
            });
        }

        if (fansView != null) {
            fansView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineHeadLayout_.this.openFans();
                }
            });
        }

        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineHeadLayout_.this.previewAvatar();
                }
            });
        }

        if (view_fl_avatar != null) {
            // A tap on the frame container opens the same avatar preview as a tap on the avatar.
            view_fl_avatar.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineHeadLayout_.this.previewAvatarFrame();
                }
            });
        }

        if (nameView != null) {
            nameView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineHeadLayout_.this.openUserInfo();
                }
            });
        }

        if (descView != null) {
            // The signature or verification text opens the profile screen, the same as a tap on
            // the name.
            descView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineHeadLayout_.this.openUserInfo();
                }
            });
        }

        if (levelLayout != null) {
            // A tap on the level row opens membership, matching the arrow that bindUserInfo shows
            // only on the user's own profile.
            levelLayout.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MineHeadLayout_.this.openMember();
                }
            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong target type fails with ClassCastException at the
        // assignment in onViewChanged, not here.
        return (T) findViewById(id);
    }
}
