/*
 * Extends the medal model with a held flag and a count. Held or not held selects both the
 * description and the image. It also reports and locally marks the state of the medal reward and
 * the share reward. Most reward checks also require isSecret to be false.
 */
package com.sytalio.forum.entity.medal;

import java.io.Serializable;

public class MedalListModel extends BaseMedalModel implements Serializable {
    /**
     * Only the value 1 counts as held, and isHave and isGot both test it.
     */
    public int is_got;//是否拿到徽章，1拿到没有
    public float number;//徽章数量

    /**
     * 是否拿到徽章
     */
    public boolean isHave() {
        return is_got == 1;
    }

    //获得分享好文
    public boolean isGotShareReward() {
        return share_reward != null && share_reward.isReceive();
    }

    //获得奖励
    public boolean isGotMedalReward() {
        return medal_reward != null && medal_reward.isReceive();
    }

    //获得奖励
    public void setGotMedalReward() {
        // Marks the reward received on this object only. Nothing is sent, and a null reward is
        // left untouched.
        if (medal_reward != null) {
            medal_reward.status = MedalRewardInfoModel.TYPE_RECEIVE;
        }
    }

    //获得分享奖励
    public void setShareReward() {
        if (share_reward != null) {
            share_reward.status = MedalRewardInfoModel.TYPE_RECEIVE;
        }
    }

    //是否有分享奖励
    public boolean isHaveShareReward() {
        return share_reward != null && !isSecret();
    }

    /**
     * 是否有奖励
     */
    public boolean isHaveReward() {
        return medal_reward != null && !isSecret();
    }

    //已获得徽章
    public boolean isGot() {
        return is_got == 1;
    }


    public String getDescrip() {
        if (isGot()) {
            return got_descrip;
        } else {
            return descrip;
        }
    }

    //是否有积分
    public boolean isHavePoints() {
        // Needs a reward with more than zero points on a non-secret medal. Zero points count as no
        // points.
        return medal_reward != null && medal_reward.points > 0 && !isSecret();
    }


    //是否有优惠券
    public boolean isHaveCoupon() {
        return medal_reward != null && medal_reward.coupon_id > 0 && !isSecret();
    }

    //是否可以分享换奖励
    public boolean isHaveDouble() {
        // Unlike isHaveShareReward, this ignores isSecret.
        return share_reward != null;
    }


    public String getImage() {
        if (isGot()) {
            return pop_image;
        } else {
            return image;
        }
    }


}
