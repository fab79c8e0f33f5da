/*
 * Theme detail reply that backs the vote state checks, builds share parameters from name, image
 * and url, and routes a publish action by type. launch stores the theme name and id in
 * preferences, then chooses between the shooting screen, the post editor and an error report.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMStrUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.share.ShareParamModel;
import com.gm.umeng.util.AnalysisUtil;
import com.gm.umeng.util.ErrorUtil;
import com.sytalio.forum.data.GlobalConstants;
import com.sytalio.forum.entity.club.ClubAndThemeModel;
import com.sytalio.forum.entity.share.BaseShareModel;
import com.sytalio.forum.ui.tab_club.EditPostActivity;
import com.sytalio.forum.ui.tab_publish.ShootingActivity;
import com.sytalio.forum.ui.web.WebviewActivity;

import java.io.Serializable;

public class ThemeDetailResp implements Serializable {
    public int id;
    public String name = "";
    public String desc = "";
    public String image = "";
    public String first = "";
    public String second = "";
    public String url;

    /** 跳转发帖页面需要的id */
    public String forum_id ="";
    /** 跳转发帖页面需要的id */
    public String type_id = "";

    /** 话题类型  1:活动 2:晒宠视频 3:晒宠攻略 */
    public int type;
    public int status;

    public int count; // 投票数量
    public int vote_status;
    public int vote; // 是否支持投票
    public int first_vote;
    public int second_vote;

    /**
     * True only when vote_status is exactly 1; 0 or any other value gives false.
     */
    public boolean isVote() {
        return vote_status == 1;
    }

    /**
     * True only when vote is 1.
     */
    public boolean isSupportVote() {
        return vote == 1;
    }

    /**
     * image is copied only when GMStrUtil.isValid accepts it, and an exception there is logged
     * rather than thrown, so the share model keeps its own image default. url is copied as is,
     * even when null.
     */
    public ShareParamModel getShare() {
        BaseShareModel shareModel = new BaseShareModel();
        // 话题分享类型
        shareModel.type = 13;

        shareModel.title = name;

        try {
            if (GMStrUtil.isValid(image)) {
                shareModel.imageUrl = image;
            }

        } catch (Exception e) {
            LogUtil.e("error image");
        }

        shareModel.shareUrl = url;

        return shareModel.getShare();
    }

    public void launch(Context context) {

        // These writes happen on every call, before the type check, so even the error branch
        // leaves the name and the id (42 is stored as "42") in preferences.
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_VALUE, name);
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_ID, id + "");

        if (type == 2) { // 跳到视频拍视频
            ShootingActivity.launch(context, PublishType.VIDEO, true);
        } else if (type == 3) { //跳转发帖
            // When checkLogin returns false, nothing opens and no event is logged. The editor gets
            // a ClubAndThemeModel only if both ids pass isValid; otherwise launchMain opens it.
            if (LoginUtil.checkLogin(context)) {

                if (GMStrUtil.isValid(forum_id) && GMStrUtil.isValid(type_id)) {
                    EditPostActivity.launchActivity(context, new ClubAndThemeModel(forum_id, type_id));
                } else {
                    EditPostActivity.launchMain(context);
                }
                AnalysisUtil.onEvent(context, "CLICK_PUBLISH_POST");
            }

        } else {
            // Type 1 and every type other than 2 and 3 only send this report, and no screen opens.
            ErrorUtil.report(WebviewActivity.class, "app cant't post diary ");
        }
    }
}
