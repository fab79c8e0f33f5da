/*
 * Header of a trial experience report detail screen, showing the author's avatar, name, auth
 * badge, time and follow button, a pet line, the goods name, the title and a score block. getView
 * builds the TrialExpDetailHeaderView_ subclass, and that subclass inflates the layout and fills
 * the @ViewById fields. Constructing this class directly inflates nothing and leaves those fields
 * null. setData stores the response and fills each section. The eid it records drives the two
 * goods clicks, and refreshFocus later reuses the stored response to update the follow state.
 */
package com.sytalio.forum.ui.evaluate.trial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EreportDetailsResp;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.ui.evaluate.EvaluateDetailActivity;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AuthImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.trial_exp_header)
public class TrialExpDetailHeaderView extends LinearLayout {
    @ViewById
    TextView tv_title;
    @ViewById
    SimpleDraweeView iv_user_avatar;
    @ViewById
    TextView tv_user_name;
    @ViewById
    AuthImageView aiv_auth;
    @ViewById
    TextView tv_time;
    @ViewById
    LinearLayout ll_user_info;
    @ViewById
    LikeFriendButton like_friend;
    @ViewById
    TextView tv_pet;
    @ViewById
    TextView tv_goods_name;
    @ViewById
    EvaluateScoreView score_view;


    Context mContext;
    /**
     * Set by setData and read by refreshFocus, so refreshFocus needs setData to have run first.
     */
    EreportDetailsResp resp;
    /**
     * Returns the subclass with its layout already inflated, so the views are ready for setData.
     */
    public static TrialExpDetailHeaderView getView(Context context) {
        return TrialExpDetailHeaderView_.build(context);
    }

    public TrialExpDetailHeaderView(Context context) {
        this(context, null);
    }

    public TrialExpDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrialExpDetailHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private ReSize reSize;

    private void init(Context context) {
        mContext = context;
        // Square resize computed once from the context when the view is created.
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
    }

    public void setData(EreportDetailsResp resp) {
        // The stored object is the same one passed to setUserData, so follow changes made by the
        // button listener show up in resp as well.
        this.resp = resp;
        setUserData(resp);
        setScore(resp);
        setPet(resp);
        // setContent runs last and sets eid, so goods clicks made before setData see -1 and do
        // nothing.
        setContent(resp);
    }


    public void setUserData(final EreportDetailsResp model) {
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(model.avatar).load(iv_user_avatar);
        tv_user_name.setText(model.nickname);

        // The follow button is hidden when the report belongs to the signed-in user.
        if (UserUtil.getUid() == model.uid) {
            like_friend.setVisibility(View.GONE);

        } else {
            like_friend.setVisibility(View.VISIBLE);
        }
        // The button is initialised even when hidden, so its uid and follow state always match the
        // current model.
        like_friend.init(String.valueOf(model.uid), model.isFollow(), 0);
        like_friend.setOnClickCompleteListener(new LikeFriendButton.OnClickCompleteListener() {
            @Override
            public void onComplete(LikeFriendButton view) {
                // Copies the button's new selected state back into the model, keeping isFollow
                // consistent for later reads.
                model.setFollow(view.isSelected());
            }
        });

        tv_time.setText(model.getTime());

        aiv_auth.setAuth(model.user_extend, model.grouptitle);
        iv_user_avatar.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the author's user center, passing the uid as a string.
                UserCenterActivity.launch(mContext,String.valueOf(model.uid));
            }
        });

    }

    public void setScore(EreportDetailsResp resp) {
        score_view.setScore(resp);

    }

    public void setPet(EreportDetailsResp resp) {
        StringBuilder petStr = new StringBuilder();
        // Fields are joined by three spaces, for example type "Cat", age "2" and sex "F" give "Cat
        // 2   F".
        petStr.append(resp.pet_type).append("   ").append(resp.pet_age).append("   ").append(resp.getSex());
        tv_pet.setText(petStr);
    }

    public void setContent(EreportDetailsResp resp) {
        tv_goods_name.setText(resp.goods_name);
        tv_title.setText(resp.title);
        eid = resp.ea_id;
    }

    @Click
    public void ll_goods_title() {
        // Only a positive id opens the detail screen, so the default -1 and any id of 0 are
        // ignored.
        if (eid > 0) {
            EvaluateDetailActivity.launch(mContext, eid);
        }
    }

    @Click
    public void tv_goods_name() {
        if (eid > 0) {
            EvaluateDetailActivity.launch(mContext, eid);
        }
    }

    /**
     * Defaults to -1 until setContent copies ea_id into it.
     */
    public int eid = -1;


    public void refreshFocus(FollowEvent event) {
        // Stops at the first uid in the event that parses to the report author's uid, then copies
        // the event's follow flag into resp and reinitialises the button from it.
        for (String uid : event.uids) {
            if (resp.uid == FormatUtil.str2Int(uid)) {
                resp.setFollow(event.isFollow());
                like_friend.init(String.valueOf(resp.uid), resp.isFollow(), 0);
                break;
            }
        }
    }
}
