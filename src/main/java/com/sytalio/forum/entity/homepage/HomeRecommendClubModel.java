/*
 * Holds one recommended club row, with is_follow as a 1/0 flag wrapped by isFollow and setFollow,
 * and getUserCount showing membernum in units of ten thousand.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;
import java.text.DecimalFormat;

public class HomeRecommendClubModel implements Serializable {
    public int fid;

    /**
     * 话题名称
     */
    public String name = "";

    /**
     * 图标
     */
    public String icon = "";

    /**
     * 成员数量
     */
    public int membernum;

    /**
     * 是否关注
     */
    public int is_follow;

    /**
     * 简介
     */
    public String introduce = "";

    public boolean  isFollow(){
        // Only 1 counts as followed; any other value reads as not followed.
        return is_follow == 1;
    }

    public void setFollow(boolean isFollow){
        if(isFollow){
            this.is_follow = 1;
        }else{
            this.is_follow = 0;
        }
    }

    /**
     *  计算人气，以W为单位显示
     */
    public String getUserCount(){
       // Divides in float so small counts keep their fraction; 12345 gives 1.2345, which the "0.0"
       // pattern formats as "1.2", giving "人气：1.2W".
       float count = ((float)this.membernum)/10000.0f;
       return "人气："+new DecimalFormat("0.0").format(count)+"W";
    }

    @Override
    public String toString() {
        return "HomeRecommendClubModel{" +
                "fid=" + fid +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", membernum=" + membernum +
                ", is_follow=" + is_follow +
                ", introduce=" + introduce +
                '}';
    }
}
