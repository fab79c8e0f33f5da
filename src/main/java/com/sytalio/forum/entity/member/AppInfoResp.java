/*
 * Reply carrying an open or closed status, an allowed count and a used count, a points value and a
 * finish flag. isShow and isFinsh read these fields. convert copies the points and finish flag
 * into an IntegralItemModel with a fixed type.
 */
package com.sytalio.forum.entity.member;

import java.io.Serializable;

public class AppInfoResp implements Serializable{

    //---------------------------------------------
    /**
     * 状态
     */
    // 0 关闭
    public static final int STATUS_CLOSE = 0 ;
    // 1 开启
    public static final int STATUS_OPEN = 1 ;

    /**
     * 是否完成
     */
    // 0 未完成
    public static final int FINISH_FALSE = 0 ;
    // 1 已完成
    public static final int FINISH_TRUE = 1 ;

    // 状态
    public int status ;
    // 最大允许领取分组
    public int num ;
    // 已领取分组
    public int day_num ;
    public int integral ;
    public int is_finish = 0 ;


    public boolean isShow(){
        // Shown only while status is 1 and the used count is below the limit. Example: num 3 with
        // day_num 3 hides it.
        return status == 1 && day_num < num ;
    }

    public boolean isFinsh(){
        return is_finish == FINISH_TRUE;
    }

    public IntegralItemModel convert(){
        IntegralItemModel item = new IntegralItemModel();
        item.integral = integral;
        item.is_finish = is_finish;
        // Only integral and is_finish are copied, and the type is always 18.
        item.type = 18;
        return item;
    }

}
