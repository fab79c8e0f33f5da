/*
 * Shows one club member as a clickable row with a rank badge, avatar, auth badge, shimmering name
 * and follow button, and opens that member's profile when tapped. getView builds the subclass that
 * inflates the layout, binds the annotated fields and then runs initViews. setData fills every
 * child from a ClubMemberTopnResp. When the row belongs to the signed-in user, it hides the follow
 * button and, while the static first-run flag in ClubMemberActivity is set, plays a one-time
 * shimmer and star burst half a second later.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubMemberTopnResp;
import com.sytalio.forum.ui.tab_club.ClubMemberActivity;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.plattysoft.leonids.ParticleSystem;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 俱乐部成员信息
 */
@EViewGroup(R.layout.club_member_item_view)
public class ClubMemberItemView extends LinearLayout {
    public Context mContext;

    @ViewById
    public TextView tv_rank;

    @ViewById
    public LikeFriendButton btn_focus;
    @ViewById
    public AvatarImageView iv_avatar;
    @ViewById
    public AuthImageView tv_auth;
    @ViewById
    public ShimmerTextView tv_name;

    /**
     * Last value passed to setData; the click listener reads it, so it may be null until data
     * arrives.
     */
    ClubMemberTopnResp clubMemberTopnResp;

    public static ClubMemberItemView getView(Context context) {
        return ClubMemberItemView_.build(context);
    }

    public ClubMemberItemView(Context context) {
        this(context, null);
    }

    public ClubMemberItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClubMemberItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        setBackgroundResource(R.drawable.selector_common_item);

    }

    /**
     * Runs after the child views are bound; the listener reads the response at click time, so a
     * later setData call changes which profile opens.
     */
    @AfterViews
    public void initViews() {
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clubMemberTopnResp != null) {
                    UserProfileActivity.launch(mContext, clubMemberTopnResp.user_id);
                }
            }
        });
    }


    /**
     * @param index 0 1 2 为前三名，-1 不显示排名，其他显示第 index+1 名
     */
    public void setData(ClubMemberTopnResp resp, int index) {
        // Stored before the null check, so passing null clears the click target but leaves the
        // previous text and images on screen.
        this.clubMemberTopnResp = resp;
        if (clubMemberTopnResp == null) {
            return;
        }

        // Example: index 0 to 2 show the top-three drawables with no text, index 5 shows the
        // generic badge with the text 6, and -1 removes the badge from the layout.
        if (index == -1) {
            tv_rank.setVisibility(GONE);
            tv_rank.setText("");
        } else {
            tv_rank.setVisibility(VISIBLE);
            tv_rank.setText("");
            if (index == 0) {
                tv_rank.setBackgroundResource(R.drawable.ic_top_1);
            } else if (1 == index) {
                tv_rank.setBackgroundResource(R.drawable.ic_top_2);
            } else if (2 == index) {
                tv_rank.setBackgroundResource(R.drawable.ic_top_3);
            } else {
                tv_rank.setBackgroundResource(R.drawable.ic_top_other);
                tv_rank.setText("" + (index + 1));
            }
        }
        // The member id is compared as a string with the current uid, so user_id must not be null
        // here.
        if (clubMemberTopnResp.user_id.equals(String.valueOf(UserUtil.getUid()))) {
            btn_focus.setVisibility(INVISIBLE);
            // The flag is static and is cleared on first use, so among all rows built while it is
            // true only the first own row animates.
            if (ClubMemberActivity.sFirstRun) {
                ClubMemberActivity.sFirstRun = false;
                // Handler binds to the calling thread's looper, so setData must run on a looper
                // thread such as the main thread; the effect starts 500 ms after this call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getShimmer().start(tv_name);
                        showAward(tv_name);
                    }
                }, 500);
            }
        } else {
            btn_focus.setVisibility(VISIBLE);
        }

        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(clubMemberTopnResp.avatar).load(iv_avatar);
        iv_avatar.handleAuth(clubMemberTopnResp.isHaveAuth());
        tv_name.setText(clubMemberTopnResp.nickname);

        tv_auth.setAuth(clubMemberTopnResp.user_extend, clubMemberTopnResp.grouptitle);

        // The index is passed on to the follow button as well, including -1 for unranked rows.
        btn_focus.init(clubMemberTopnResp.user_id, clubMemberTopnResp.isFollow(), index);
    }

    /**
     * Returns a fresh Shimmer on each call: one 3000 ms sweep with no repeats.
     */
    public Shimmer getShimmer() {
        return new Shimmer().setRepeatCount(0).setDuration(3000);
    }

    /**
     * Fires two bursts of 70 star particles each, pink then white, from the given view; each
     * system allows up to 100 particles that live 800 ms and fade over 200 ms. A non-Activity
     * context fails the cast, and the exception is only printed.
     */
    private void showAward(View view) {
        try {
            Activity activity = (Activity) mContext;
            ParticleSystem ps = new ParticleSystem(activity, 100, R.drawable.star_pink, 800);
            ps.setScaleRange(0.7f, 1.3f);
            ps.setSpeedRange(0.1f, 0.25f);
            ps.setRotationSpeedRange(90, 180);
            ps.setFadeOut(200, new AccelerateInterpolator());
            ps.oneShot(view, 70);

            ParticleSystem ps2 = new ParticleSystem(activity, 100, R.drawable.star_white, 800);
            ps2.setScaleRange(0.7f, 1.3f);
            ps2.setSpeedRange(0.10f, 0.25f);
            ps2.setRotationSpeedRange(90, 180);
            ps2.setFadeOut(200, new AccelerateInterpolator());
            ps2.oneShot(view, 70);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
