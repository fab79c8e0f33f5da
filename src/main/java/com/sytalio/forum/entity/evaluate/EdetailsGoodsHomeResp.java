/*
 * Holds the state of one product evaluation plus helpers that read it. status encodes the phase: 1
 * not started, 2 sign-up open, 5 sign-up closed awaiting testing, 3 reports open, 4 finished.
 * updateStatus moves status forward by comparing the stored timestamps with now_time. The
 * predicates read status or user_status, and setRemind and isRemind choose between the two
 * reminder flags by phase. Most flags use 1 for yes and 2 for no.
 */
package com.sytalio.forum.entity.evaluate;

import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.entity.share.BaseShareModel;

import java.io.Serializable;

public class EdetailsGoodsHomeResp implements Serializable
{

    /**
     * Values for is_collect; setCollect writes only these two.
     */
    public static final int COLLECT_TRUE = 1;
    public static final int COLLECT_FALSE = 2;

    public int is_collect;
    public int is_report;
    public int user_status;         //2未报名 1已报名
    public String goods_name = "";
    public String sku_name = "";
    public String price = "";
    public String composite_score = "";
    /**
     * Starts at 2, so isPrize is false until the server sends 1.
     */
    public int is_prize = 2;                    //是否参与抽奖
    public int sku_status;
    public String share = "";
    public int goods_id;
    public int sku_id;
    public int category_id;
    public int ranking;
    public String category_name = "";
    public String params_url = "";
    public String detail_url = "";
    public String rules_desc = "";
    public String goods_desc = "";

    public int status;
    public long start_time;
    public long end_time;
    /**
     * updateStatus compares only against this field, so status advances only as far as now_time
     * says.
     */
    public long now_time;
    public long report_start_time;
    public long report_end_time;
    public int report_id;
    public int report_number;
    public int comment_number;
    public int stock;
    public int is_enable;
    public int is_aremind;          //未开始预约提醒1是开启，2否关闭
    public int is_rremind;          //测评截止提醒1是开启，2否关闭

    /**
     * 更新评测状态
     */
    public void updateStatus() {
        // Status 4 is terminal: once finished, later calls leave it unchanged whatever the
        // timestamps say.
        if (status == 4) {//结束了不再更新状态
            return;
        }
        // Deadlines are checked from latest to earliest, so the latest phase reached wins. For
        // example, now_time past end_time but before report_start_time lands on 5.
        if (report_end_time <= now_time) {
            //已结束评测
            status = 4;
            return;
        }
        if (report_start_time <= now_time) {
            //可以填写报告
            if (status != 3)
                status = 3;
            return;
        }
        if (end_time <= now_time) {
            //已截止 待测评
            if (status != 5)
                status = 5;
            return;
        }
        // When now_time is still before start_time, no branch matches and status keeps its current
        // value, for example 1.
        if (start_time <= now_time) {
            //报名中
            if (status != 2)
                status = 2;
            return;
        }
    }

    public BaseShareModel getShare(String imageUrl) {
        BaseShareModel shareModel = new BaseShareModel();
        shareModel.title = this.goods_name;
        shareModel.type = 11;
        // An invalid imageUrl leaves BaseShareModel's own imageUrl value in place.
        if (GMStrUtil.isValid(imageUrl))
            shareModel.imageUrl = imageUrl;
        shareModel.shareUrl = this.share;
        return shareModel;
    }

    /**
     * 是否能去购买
     *
     * @return
     */
    public boolean isBuy() {
        return sku_status == 1;
    }


    /**
     * 是否参与抽奖
     *
     * @return
     */
    public boolean isPrize() {
        // Requires both the lottery flag and the user's sign-up; either alone gives false.
        return is_prize == 1 && user_status == 1;
    }

    /**
     * 是否有参考价
     *
     * @return
     */
    public boolean isHavePrice() {
        return GMStrUtil.isValid(price);
    }

    /**
     * 是否收藏
     */
    public boolean isCollect() {
        return is_collect == COLLECT_TRUE;
    }

    /**
     * 设置是否收藏
     */
    public void setCollect(boolean collect) {
        is_collect = collect ? COLLECT_TRUE : COLLECT_FALSE;
    }

    /**
     * 设置提醒
     *
     * @param isRemind
     */
    public void setRemind(boolean isRemind) {
        // The phase decides which flag changes: not started touches is_aremind, sign-up (2) or
        // awaiting (5) touches is_rremind. Statuses 3 and 4 change nothing, and isRemind reads the
        // same flags by the same mapping.
        if (isRemind) {
            if (isFuture())
                is_aremind = 1;
            if (isSiging())
                is_rremind = 1;
            if (isVerify())
                is_rremind = 1;
        } else {
            if (isFuture())
                is_aremind = 2;
            if (isSiging())
                is_rremind = 2;
            if (isVerify())
                is_rremind = 2;
        }
    }

    /**
     * 是否未开始
     *
     * @return
     */
    public boolean isFuture() {
        return status == 1;
    }

    /**
     * 是否未审核
     *
     * @return
     */
    public boolean isVerify() {
        return status == 5;
    }

    /**
     * 是否报名中
     *
     * @return
     */
    public boolean isSiging() {
        return status == 2;
    }

    /**
     * 是否可测评
     *
     * @return
     */
    public boolean isEvaluate() {
        return status == 3;
    }

    /**
     * 是否已报名
     *
     * @return
     */
    public boolean isSign() {
        return user_status == 1;
    }

    /**
     * 是否结束评测
     *
     * @return
     */
    public boolean finishEvaluate() {
        return status == 4;
    }

    /**
     * 当前是否可报名
     *
     * @return
     */
    public boolean isCanJoin() {
        // Same test as isSiging: joining is possible only in phase 2.
        return status == 2;
    }

    /**
     * 是否提醒
     *
     * @return
     */
    public boolean isRemind() {
//        未开始预约提醒1是开启，2否关闭
        if (status == 1) {
            return is_aremind == 1;
        }
//        测评截止提醒1是开启，2否关闭
        if (status == 2) {
            return is_rremind == 1;
        }
        if (status == 5) {
            return is_rremind == 1;
        }

        // Statuses 3 and 4, and any other value, never report a reminder as on.
        return false;
    }

    /**
     * 用户是否提交过测评报告
     */
    public boolean isSubmit() {
        return is_report == 1;
    }

    public String getPrice() {
        // Adds the ¥ prefix only when it is missing, so "99" and "¥99" both give "¥99".
        if (price.startsWith("¥"))
            return price;

        return "¥" + price;
    }

}
