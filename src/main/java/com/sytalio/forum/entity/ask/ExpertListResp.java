/*
 * Models an expert as shown in a list, adding follower count, follow flag, gender and location to
 * the base user model. Its helpers read the auth info under user_extend and return an empty string
 * or false when it is missing or the user is not an expert. isCanAsk and askHim together track the
 * daily question quota on this local copy.
 */
package com.sytalio.forum.entity.ask;

import android.content.Context;

import com.sytalio.forum.entity.user.UserBaseInfoModel;
import com.sytalio.forum.utils.MoneyUtil;

import java.io.Serializable;

public class ExpertListResp extends UserBaseInfoModel implements Serializable
{
    public int fans_num;
    // 是否关注 1 关注 0 未关注
    public int is_follow;
    public String gender = "";
    public String province= "";
    public String city= "";

    /**
     * 专家姓名
     */
    public String getExpertName(){
        if(user_extend == null || user_extend.rauth_info == null || !user_extend.rauth_info.isExpert()){
            return "";
        }
        return user_extend.rauth_info.real_name;
    }

    /**
     * 每日提问专家是否额度充足
     */
    public boolean isCanAsk(){
        if(user_extend == null || user_extend.rauth_info == null || !user_extend.rauth_info.isExpert()){
            return false;
        }
        // Example: day_num 5 with ques_num 4 gives true; after one askHim, ques_num is 5 and this
        // returns false.
        return user_extend.rauth_info.expert.day_num > user_extend.rauth_info.expert.ques_num;
    }

    @Override
    public String getExpertDes(){
        if(user_extend == null || user_extend.rauth_info == null){
            return "";
        }
        return user_extend.rauth_info.getExpertDes();
    }

    public String getMoney(){
        if(!hasAuth()|| !user_extend.rauth_info.isExpert()){
            return "";
        }
        return MoneyUtil.getFormatMoney(user_extend.rauth_info.expert.price);
    }

    public void askHim(){
        // Has no null checks: user_extend and rauth_info must be non-null, as hasAuth checks, and
        // expert must be set, or this throws NullPointerException.
        user_extend.rauth_info.expert.ques_num ++;
    }

    /**
     * 向他人提问
     */
    public void launchAskHim(Context context){
        // Just delegates to the inherited launchUserInfo.
        launchUserInfo(context);
    }

    public boolean hasAuth() {
        return this.user_extend != null && this.user_extend.rauth_info != null;
    }

}
