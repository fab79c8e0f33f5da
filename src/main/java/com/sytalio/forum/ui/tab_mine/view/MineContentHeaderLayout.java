/*
 * Outer header for the current user's profile that holds the shared header and a pet view and
 * forwards each update to them. setData always passes true as the own-profile flag, so the inner
 * header follows the own-profile rules. The child fields are bound only after
 * MineContentHeaderLayout_ inflates the layout, which getView ensures.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gm.share.ShareResultEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.event.MedalReceiveEvent;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.mine_header_layout)
public class MineContentHeaderLayout extends LinearLayout {

    Context mContext;
    @ViewById
    MineCommonHeaderLayout rl_mine_content_bg;
    @ViewById
    MineHeaderPetView mine_pet_layout;


    /**
     * Returns the subclass already built and inflated, so both child fields are set.
     */
    public static MineContentHeaderLayout getView(Context context) {
        return MineContentHeaderLayout_.build(context);
    }

    public MineContentHeaderLayout(Context context) {
        this(context, null);
    }

    public MineContentHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineContentHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    public void refreshUserBg(String bgPath) {
        rl_mine_content_bg.refreshUserBg(bgPath);
    }

    public void refreshUserAvatar(String pathImg) {
        rl_mine_content_bg.refreshUserAvatar(pathImg);

    }

    /**
     * The pet view is filled only when shouldShowPet(true) holds; otherwise it is hidden with
     * GONE.
     */
    public void setData(UserDetailInfoResp userDetailInfoResp) {
        rl_mine_content_bg.setData(userDetailInfoResp, true);

        if (userDetailInfoResp.shouldShowPet(true)) {
            mine_pet_layout.setPet(userDetailInfoResp, true);
        } else {
            mine_pet_layout.setVisibility(GONE);
        }
    }

    public void refreshFocusAndFans(UserDetailInfoResp userDetailInfoResp) {
        rl_mine_content_bg.refreshFocusAndFans(userDetailInfoResp);
    }

    public void shareEvent(ShareResultEvent event) {
        rl_mine_content_bg.shareEvent(event);
    }


    public void refreshPets() {
        mine_pet_layout.refresh();
    }

    public void updateMedal(MedalReceiveEvent event) {
        rl_mine_content_bg.updateMedal(event);
    }
}
