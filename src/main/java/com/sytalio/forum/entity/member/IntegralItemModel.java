/*
 * Turns one points task sent by the server into an IntegralItem for display, with its icon, title,
 * description, earned and maximum points, and an action label. convert() branches on type.
 * Repeatable tasks work out earned and maximum points from the per-action points, the daily cap
 * and today's count. One-time tasks take their points from the finished flag. All text comes from
 * string resources through ResUtil, and types without a branch yield null.
 */
package com.sytalio.forum.entity.member;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;

import java.io.Serializable;

/** 积分项  */
public class IntegralItemModel implements Serializable {
    /**
     * Only FINISH_TRUE is tested in convert, so any is_finish value other than 1 is treated as not
     * finished.
     */
    public static final int FINISH_FALSE = 0; // 未完成
    public static final int FINISH_TRUE = 1; // 已完成

    /**
     * These codes are matched against the type field in convert; the numbering has gaps, and only
     * the listed codes have branches.
     */
    public static final int TYPE_SEND_POST = 1; // 发帖
    public static final int TYPE_COMMENT = 3; // 评论
    public static final int TYPE_SEND_DIARY = 4; // 语音日记
    public static final int TYPE_SEND_VIDEO = 5; // 视频分享
    public static final int TYPE_PRAISE = 6; // 点赞
    public static final int TYPE_SHARE = 8; // 分享
    public static final int TYPE_SEND_ASK = 11; // 发提问
    public static final int TYPE_APP_COMMENT = 18; // APP评论
    public static final int TYPE_BIND_PHONE = 20; // 绑定手机号
    public static final int TYPE_AVATAR = 21; // 上传头像
    public static final int TYPE_PET_INFO = 22; // 完善宠物信息
    public static final int TYPE_PERFECT_USER_INFO = 23; // 完善个人信息

    /**
     * No case in convert handles this code, so a model of this type converts to null.
     */
    public static final int TYPE_EVALUATE_CRITIQUE = 24; // 点评
    public static final int TYPE_GOODS_COMMENT = 25;  // 商品评价


    public int integral; //积分
    public int num; //每日最多次数
    public int todayNum; //今日已做次数
    /**
     * Holds one of the TYPE_ codes and alone decides which branch convert takes and which
     * resources it reads.
     */
    public int type;
    /**
     * Read only by the one-time tasks (phone, avatar, pet info, user info, APP comment); the
     * repeatable tasks ignore it and use todayNum instead.
     */
    public int is_finish; //标记是否完成

    /**
     * Builds a fresh IntegralItem from this model's fields on every call, without caching and
     * without changing the model. The caller must handle null for TYPE_SEND_DIARY,
     * TYPE_EVALUATE_CRITIQUE or any unknown code.
     */
    public IntegralItem convert() {
        // Stays null unless a case below creates the item, which is how unhandled types end up
        // returning null.
        IntegralItem mData = null;
        switch (type) {
            case IntegralItemModel.TYPE_SEND_POST:
                mData = new IntegralItem();
                mData.type = type;
                // Each branch sets a fixed index per type; it is not derived from the type code
                // (posting is type 1 but index 6).
                mData.index = 6; //发帖
                mData.iconRes = R.drawable.integral_send_post;
                mData.title = ResUtil.getString(R.string.integral_post_title);

                // Capping today's count at the daily limit keeps earned points from passing the
                // maximum; with integral 2, num 5 and todayNum 7, this gives min(7,5)*2 = 10.
                mData.haveIntegral = Math.min(todayNum,num) * integral;
                mData.integral = integral;
                // The daily ceiling is the cap times the per-action points, so num 5 and integral
                // 2 give 10. If num is 0, both this and the earned points are 0.
                mData.maxIntegral = num * integral;
                // The description resource must take one integer argument, which receives the
                // daily maximum.
                mData.des = String.format(ResUtil.getString(R.string.integral_post_des), mData.maxIntegral);

                // Once earned reaches the maximum, the label switches from the call to action to
                // the earned-points text. When num is 0, 0 >= 0 also takes this branch and shows 0
                // earned.
                if (mData.haveIntegral >= mData.maxIntegral) {
                    mData.goDes = String.format(ResUtil.getString(R.string.integral_have), mData.haveIntegral);
                } else {
                    mData.goDes = ResUtil.getString(R.string.integral_post_go);
                }
                break;
            case IntegralItemModel.TYPE_COMMENT:
                mData = new IntegralItem();
                mData.type = type;
                mData.index = 10; //评论
                mData.iconRes = R.drawable.integral_comment;
                mData.title = ResUtil.getString(R.string.integral_comment_title);

                mData.haveIntegral = Math.min(todayNum,num) * integral;
                mData.integral = integral;
                mData.maxIntegral = num * integral;
                mData.des = String.format(ResUtil.getString(R.string.integral_comment_des), mData.maxIntegral);

                if (mData.haveIntegral >= mData.maxIntegral) {
                    mData.goDes = String.format(ResUtil.getString(R.string.integral_have), mData.haveIntegral);
                } else {
                    mData.goDes = ResUtil.getString(R.string.integral_comment_go);
                }
                break;
            // The diary type falls out here without creating an item, so convert returns null for
            // it.
            case IntegralItemModel.TYPE_SEND_DIARY:
                break;
            case IntegralItemModel.TYPE_SEND_VIDEO:
                mData = new IntegralItem();
                mData.type = type;
                mData.index = 9; //视频分享
                mData.iconRes = R.drawable.integral_send_video;
                mData.title = ResUtil.getString(R.string.integral_video_title);

                mData.haveIntegral = Math.min(todayNum,num) * integral;
                mData.integral = integral;
                mData.maxIntegral = num * integral;
                mData.des = String.format(ResUtil.getString(R.string.integral_video_des), mData.maxIntegral);

                if (mData.haveIntegral >= mData.maxIntegral) {
                    mData.goDes = String.format(ResUtil.getString(R.string.integral_have), mData.haveIntegral);
                } else {
                    mData.goDes = ResUtil.getString(R.string.integral_video_go);
                }
                break;
            case IntegralItemModel.TYPE_PRAISE:
                mData = new IntegralItem();
                mData.type = type;
                mData.index = 5; //点赞
                mData.iconRes = R.drawable.integral_praise;
                mData.title = ResUtil.getString(R.string.integral_praise_title);

                mData.haveIntegral = Math.min(todayNum,num) * integral;
                mData.integral = integral;
                mData.maxIntegral = num * integral;
                mData.des = String.format(ResUtil.getString(R.string.integral_praise_des), mData.maxIntegral);

                if (mData.haveIntegral >= mData.maxIntegral) {
                    mData.goDes = String.format(ResUtil.getString(R.string.integral_have), mData.haveIntegral);
                } else {
                    mData.goDes = ResUtil.getString(R.string.integral_praise_go);
                }
                break;
            case IntegralItemModel.TYPE_SHARE:
                mData = new IntegralItem();
                mData.type = type;
                mData.index = 13; //分享
                mData.iconRes = R.drawable.integral_share;
                mData.title = ResUtil.getString(R.string.integral_share_title);

                mData.haveIntegral = Math.min(todayNum,num) * integral;
                mData.integral = integral;
                mData.maxIntegral = num * integral;
                mData.des = String.format(ResUtil.getString(R.string.integral_share_des), mData.maxIntegral);

                if (mData.haveIntegral >= mData.maxIntegral) {
                    mData.goDes = String.format(ResUtil.getString(R.string.integral_have), mData.haveIntegral);
                } else {
                    mData.goDes = ResUtil.getString(R.string.integral_share_go);
                }
                break;
            case IntegralItemModel.TYPE_SEND_ASK:
                mData = new IntegralItem();
                mData.type = type;
                mData.index = 7; //发提问
                mData.iconRes = R.drawable.integral_send_ask;
                mData.title = ResUtil.getString(R.string.integral_ask_title);

                mData.haveIntegral = Math.min(todayNum,num) * integral;
                mData.integral = integral;
                mData.maxIntegral = num * integral;
                mData.des = String.format(ResUtil.getString(R.string.integral_ask_des), mData.maxIntegral);

                if (mData.haveIntegral >= mData.maxIntegral) {
                    mData.goDes = String.format(ResUtil.getString(R.string.integral_have), mData.haveIntegral);
                } else {
                    mData.goDes = ResUtil.getString(R.string.integral_ask_go);
                }
                break;

            // One-time tasks use the same shape from here on: the maximum equals the single
            // reward, and the earned points are either the full reward or 0.
            case TYPE_BIND_PHONE: //20
                mData = new IntegralItem();
                mData.type = type;
                mData.index = 1; //绑定手机号
                mData.iconRes = R.drawable.integral_bing_phone;
                mData.title = ResUtil.getString(R.string.integral_phone_title);
                mData.des = ResUtil.getString(R.string.integral_phone_des);

                mData.maxIntegral = integral;
                mData.integral = integral;

                // With integral 20 and is_finish 1, earned is 20 and the label shows the earned
                // text. Any other flag value gives 0 earned and the phone-binding call to action.
                if (is_finish == FINISH_TRUE) {
                    mData.haveIntegral = integral;
                    mData.goDes = String.format(ResUtil.getString(R.string.integral_have), mData.haveIntegral);
                } else {
                    mData.haveIntegral = 0;
                    mData.goDes = ResUtil.getString(R.string.integral_phone_go);
                }
                break;
            case TYPE_AVATAR: //21
                mData = new IntegralItem();
                mData.type = type;
                mData.index = 2; //上传头像
                mData.iconRes = R.drawable.integral_upload_avatar;
                mData.title =  ResUtil.getString(R.string.integral_avatar_title);
                mData.des = ResUtil.getString(R.string.integral_avatar_des);

                mData.maxIntegral = integral;
                mData.integral = integral;

                if (is_finish == FINISH_TRUE) {
                    mData.haveIntegral = integral;
                    mData.goDes = String.format(ResUtil.getString(R.string.integral_have), mData.haveIntegral);
                } else {
                    mData.haveIntegral = 0;
                    mData.goDes = ResUtil.getString(R.string.integral_avatar_go);
                }
                break;
            case TYPE_PET_INFO: //22
                mData = new IntegralItem();
                mData.type = type;
                mData.index = 3; //完善宠物信息
                mData.iconRes = R.drawable.integral_pet_info;
                mData.title = ResUtil.getString(R.string.integral_pet_title);
                mData.des = ResUtil.getString(R.string.integral_pet_des);

                mData.maxIntegral = integral;
                mData.integral = integral;

                if (is_finish == FINISH_TRUE) {
                    mData.haveIntegral = integral;
                    mData.goDes = String.format(ResUtil.getString(R.string.integral_have), mData.haveIntegral);
                } else {
                    mData.haveIntegral = 0;
                    mData.goDes = ResUtil.getString(R.string.integral_pet_go);
                }
                break;
            case TYPE_PERFECT_USER_INFO: //23
                mData = new IntegralItem();
                mData.type = type;
                mData.index = 4; //完善个人信息
                mData.iconRes = R.drawable.integral_perfect_user_info;
                mData.title = ResUtil.getString(R.string.integral_user_info_title);
                mData.des = ResUtil.getString(R.string.integral_user_info_des);

                mData.maxIntegral = integral;
                mData.integral = integral;

                if (is_finish == FINISH_TRUE) {
                    mData.haveIntegral = integral;
                    mData.goDes = String.format(ResUtil.getString(R.string.integral_have), mData.haveIntegral);
                } else {
                    mData.haveIntegral = 0;
                    mData.goDes = ResUtil.getString(R.string.integral_user_info_go);
                }
                break;
            // Same one-time pattern as the profile tasks, even though its code (18) is lower than
            // theirs.
            case TYPE_APP_COMMENT: //18
                mData = new IntegralItem();
                mData.type = type;
                mData.index = 14; //APP评论
                mData.iconRes = R.drawable.integral_app_comment;
                mData.title = ResUtil.getString(R.string.integral_app_comment_title);
                mData.des = ResUtil.getString(R.string.integral_app_comment_des);

                mData.integral = integral;
                mData.maxIntegral = integral;

                if (is_finish == FINISH_TRUE) {
                    mData.haveIntegral = integral;
                    mData.goDes = String.format(ResUtil.getString(R.string.integral_have), mData.haveIntegral);
                } else {
                    mData.haveIntegral = 0;
                    mData.goDes = ResUtil.getString(R.string.integral_app_comment_go);
                }
                break;

            // Goods reviews are counted per day like posts and comments, so the earned and maximum
            // points follow the todayNum/num rule.
            case TYPE_GOODS_COMMENT:  // 25  商品评价
                mData = new IntegralItem();
                mData.type = type;
                mData.index = 12; //评商品
                mData.iconRes = R.drawable.member_goods_coment;
                mData.title = ResUtil.getString(R.string.integral_goods_comment_title);

                mData.haveIntegral = Math.min(todayNum,num) * integral;
                mData.integral = integral;
                mData.maxIntegral = num * integral;
                // Unlike the other daily tasks, this description is used as-is without formatting
                // in the maximum.
                mData.des = ResUtil.getString(R.string.integral_goods_comment_des);

                if (mData.haveIntegral >= mData.maxIntegral) {
                    mData.goDes = String.format(ResUtil.getString(R.string.integral_have), mData.haveIntegral);
                } else {
                    // The call-to-action label reuses the APP comment string resource.
                    mData.goDes = ResUtil.getString(R.string.integral_app_comment_go);
                }
                break;
        }
        // Returns the item built by the matching branch, or null when no branch created one.
        return mData;
    }


}
