/*
 * Generated subclass that does the actual inflation and view binding for the video header. build
 * creates an instance and calls onFinishInflate. onFinishInflate inflates the layout once into
 * this view and fires the per-instance notifier. The notifier calls back onViewChanged, which
 * looks up every annotated view by id, attaches click listeners to play and see-more, and finally
 * runs initView. Each constructor registers the instance with its own notifier through init_
 * before any inflation happens.
 */
package com.sytalio.forum.ui.petmark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.detail.views.AvatarLinearLayout;
import com.sytalio.forum.ui.tab_find.view.LikeButton;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.views.AvatarImageView;
import com.sytalio.forum.views.NumberCircleProgressBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PetMarkVideoHeaderView_
    extends PetMarkVideoHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, since onFinishInflate can be called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier, so view-changed callbacks reach only this header.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PetMarkVideoHeaderView_(Context context) {
        super(context);
        init_();
    }

    public PetMarkVideoHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PetMarkVideoHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PetMarkVideoHeaderView build(Context context) {
        PetMarkVideoHeaderView_ instance = new PetMarkVideoHeaderView_(context);
        // A view built in code gets no framework onFinishInflate, so build calls it itself to
        // trigger inflation and binding.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this as the root, so the layout's children become children of this
            // LinearLayout.
            inflate(getContext(), R.layout.pet_mark_video_detail_header, this);
            // Calls onViewChanged on this instance, binding the fields and running initView.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The super call runs after inflation and binding, so the base class sees the children
        // already in place.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below lands on it, then restores
        // the previous one so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type under an id fails with ClassCastException at
        // the field assignment.
        return ((T) findViewById(id));
    }

    public static PetMarkVideoHeaderView build(Context context, AttributeSet attrs) {
        PetMarkVideoHeaderView_ instance = new PetMarkVideoHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PetMarkVideoHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        PetMarkVideoHeaderView_ instance = new PetMarkVideoHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null, and initView would then throw on np_video, iv_play
        // or iv_see_more.
        iv_item_logo = ((AvatarImageView) hasViews.internalFindViewById(R.id.iv_item_logo));
        tv_item_username = ((TextView) hasViews.internalFindViewById(R.id.tv_item_username));
        tv_detail_time_day = ((TextView) hasViews.internalFindViewById(R.id.tv_detail_time_day));
        tv_detail_views = ((TextView) hasViews.internalFindViewById(R.id.tv_detail_views));
        bt_details_focus = ((LikeFriendButton) hasViews.internalFindViewById(R.id.bt_details_focus));
        ll_detail_item_userinfo = ((RelativeLayout) hasViews.internalFindViewById(R.id.ll_detail_item_userinfo));
        iv_video_detail_thumb = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_video_detail_thumb));
        tv_video_detail_time = ((TextView) hasViews.internalFindViewById(R.id.tv_video_detail_time));
        iv_play = ((ImageView) hasViews.internalFindViewById(R.id.iv_play));
        np_video = ((NumberCircleProgressBar) hasViews.internalFindViewById(R.id.np_video));
        fl_content_lay = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_content_lay));
        tv_detail_title = ((TextView) hasViews.internalFindViewById(R.id.tv_detail_title));
        tv_detail_content = ((TextView) hasViews.internalFindViewById(R.id.tv_detail_content));
        like_btn = ((LikeButton) hasViews.internalFindViewById(R.id.like_btn));
        praise_avatar = ((AvatarLinearLayout) hasViews.internalFindViewById(R.id.praise_avatar));
        iv_see_more = ((ImageView) hasViews.internalFindViewById(R.id.iv_see_more));
        tv_detail_comment = ((TextView) hasViews.internalFindViewById(R.id.tv_detail_comment));
        {
            View view = hasViews.internalFindViewById(R.id.iv_see_more);
            // A listener is attached only if the view exists in the inflated layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Instrumented
                    public void onClick(View view) {
                        // The click goes to VdsAgent before the base class handler runs.
                        VdsAgent.onClick(this, view);
                        iv_see_more();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_play);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        iv_play();
                    }

                }
                );
            }
        }
        // Called last, so every field is bound before initView hides views.
        initView();
    }

}
