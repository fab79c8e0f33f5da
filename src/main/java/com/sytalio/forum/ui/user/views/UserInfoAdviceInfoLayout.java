/*
 * Shows a certified expert's experience text on a profile page, collapsed to two lines, with an
 * arrow that toggles the full text. refreshUI fills both text fields and decides whether the
 * section is visible. After that, tv_arrow's selected state records whether the collapsed or
 * expanded form is showing.
 */
package com.sytalio.forum.ui.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.utils.FilterUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 个人中心，问答服务，个人信息
 */
@EViewGroup(R.layout.user_center_service_info)
public class UserInfoAdviceInfoLayout extends LinearLayout {

    @ViewById
    TextView tv_experience_introduce, tv_arrow;

    /**
     * Raw experience text, shown when expanded. experience holds the FilterUtil.replaceSpace
     * result, shown when collapsed.
     */
    public String experienceSrc = "";
    public String experience = "";

    public static UserInfoAdviceInfoLayout getView(Context context) {
        return UserInfoAdviceInfoLayout_.build(context);
    }

    public UserInfoAdviceInfoLayout(Context context) {
        this(context, null);
    }

    public UserInfoAdviceInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoAdviceInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void init() {
        // Hidden until refreshUI finds an authenticated expert.
        setVisibility(View.GONE);
    }

    @Click
    void tv_arrow() {
        /**
         * 点击切换箭头样式，以及收起和展开用户的详细信息
         */
        if (tv_arrow.isSelected()) {
            // Selected means expanded, so this branch collapses to two lines with the filtered
            // text. The other branch expands to 200 lines with the raw text.
            tv_arrow.setSelected(false);
            tv_experience_introduce.setMaxLines(2);
            tv_experience_introduce.setText(experience);
        } else {
            tv_arrow.setSelected(true);
            tv_experience_introduce.setMaxLines(200);
            tv_experience_introduce.setText(experienceSrc);
        }
    }

    public void refreshUI(UserDetailInfoResp detailInfoResp) {
        // Both checks must pass before the nested user_extend.rauth_info.expert path is read.
        // Otherwise the section is hidden and the earlier text stays.
        if (detailInfoResp.isHaveAuth() && detailInfoResp.isExpert()) {
            experienceSrc = detailInfoResp.user_extend.rauth_info.expert.experience;
            experience = FilterUtil.replaceSpace(experienceSrc, " ");
            tv_experience_introduce.setText(experience);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

}
