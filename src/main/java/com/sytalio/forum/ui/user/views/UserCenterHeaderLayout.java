/*
 * Renders the top of a user's profile page from a UserDetailInfoResp. setData keeps the response,
 * passes it to the header, pet, answer-status and expert-info child views, builds the province and
 * city line and sets the intro text. The stored response is what the see-more click later uses to
 * open UserInfoActivity. refreshFocusAndFans forwards updated counts to the header alone. Fields
 * are bound by UserCenterHeaderLayout_, so instances should come from getView.
 */
package com.sytalio.forum.ui.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.tab_mine.UserInfoActivity;
import com.sytalio.forum.ui.tab_mine.view.MineCommonHeaderLayout_;
import com.sytalio.forum.ui.tab_mine.view.MineHeaderPetView;
import com.sytalio.forum.ui.tab_mine.view.UserDynamicsCountView_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 个人中心头部---个人信息
 */
@EViewGroup(R.layout.user_center_header_layout)
public class UserCenterHeaderLayout extends LinearLayout {
    Context mContext;

    @ViewById
    MineCommonHeaderLayout_ rl_mine_content_bg;
    @ViewById
    View address_divider;
    @ViewById
    TextView tv_detail_address;
    @ViewById
    TextView tv_detail_introduce;
    @ViewById
    TextView tv_see_more_introduce;
    @ViewById
    LinearLayout ll_detail_introduce;
    @ViewById
    LinearLayout ll_address;//地址的布局
    @ViewById
    LinearLayout ll_introduce;//简介的布局

    @ViewById
    UserInfoAdviceInfoLayout uiai_info; //专家信息
    @ViewById
    MineHeaderPetView mine_pet_layout;// 宠物view
    @ViewById
    UserInfoAdviceAnswerLayout_ uial_answer;//恒爱答公告、回答状态
    @ViewById
    UserDynamicsCountView_ udc;


    /**
     * Last response passed to setData; null until then, which is why the see-more click checks it.
     */
    UserDetailInfoResp userDetailInfoResp;


    public static UserCenterHeaderLayout getView(Context context) {
        return UserCenterHeaderLayout_.build(context);
    }

    /**
     * Chains down to the three-argument constructor, so init runs once whichever form is used.
     */
    public UserCenterHeaderLayout(Context context) {
        this(context, null);
    }

    public UserCenterHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    public void setData(final UserDetailInfoResp userDetailInfoResp) {
        this.userDetailInfoResp = userDetailInfoResp;
        rl_mine_content_bg.setData(userDetailInfoResp, false);

        // The pet view is hidden when shouldShowPet(false) returns false; otherwise it receives
        // the whole response.
        if (userDetailInfoResp.shouldShowPet(false)) {
            mine_pet_layout.setPet(userDetailInfoResp, false);
        } else {
            mine_pet_layout.setVisibility(GONE);
        }

        /**
         * 详细地址
         */
        StringBuilder detailAddress = new StringBuilder();
        // Province and city are each added only when GMStrUtil.isValid accepts them, with the
        // space resource between them only if both are present; for example province A and city B
        // give A, the space, then B, while city B alone gives just B.
        if (GMStrUtil.isValid(userDetailInfoResp.province)) {
            detailAddress.append(userDetailInfoResp.province);
        }
        if (GMStrUtil.isValid(userDetailInfoResp.city)) {
            if (detailAddress.length() > 0) {
                detailAddress.append(ResUtil.getString(R.string.space));
            }
            detailAddress.append(userDetailInfoResp.city);
        }
        // An empty result hides the whole address row instead of showing a blank line.
        if (detailAddress.length() > 0) {
            ll_address.setVisibility(VISIBLE);
            tv_detail_address.setText(detailAddress.toString());
        } else {
            ll_address.setVisibility(GONE);
        }

        /**
         * 简介
         */
        tv_detail_introduce.setText(userDetailInfoResp.getDescIntro());

        //地址和徽章显示
        if (userDetailInfoResp.shouldShowMedal(false)) {
            // The divider follows shouldShowMedal, not whether the address row is shown.
            address_divider.setVisibility(VISIBLE);
        } else {
            address_divider.setVisibility(GONE);
        }

        //恒爱答公告、回答状态
        if (userDetailInfoResp.isProfessional()) {
            // Only professional users get the answer-status refresh, keyed by their userid; for
            // others the view is hidden.
            uial_answer.refresh(userDetailInfoResp.userid);
        } else {
            uial_answer.setVisibility(GONE);
        }

        //显示专家信息 提问价格
        if (userDetailInfoResp.isShowExperInfo()) {
            // When isShowExperInfo is false the expert-info view is not touched here; it is
            // neither hidden nor cleared.
            uiai_info.refreshUI(userDetailInfoResp);
        }

        // udc receives only the sex flag from the response.
        udc.setData(userDetailInfoResp.isSexMale());
    }

    /**
     * 查看更多简介
     */
    @Click
    void tv_see_more_introduce() {
        // Ignores taps before the first setData.
        if (userDetailInfoResp != null) {
            UserInfoActivity.launch(mContext, userDetailInfoResp.userid);
        }
    }

    public void refreshFocusAndFans(UserDetailInfoResp userDetailInfoResp) {
        // Updates only the header counts, without re-running the rest of setData.
        rl_mine_content_bg.refreshFocusAndFans(userDetailInfoResp);
    }


}
