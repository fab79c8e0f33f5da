package com.sytalio.forum.entity.user;

import java.io.Serializable;

/**
 * @Package: com.sytalio.forum.entity.user
 * @Description: 每日签到返回实体
 */
public class DailyReportResp implements Serializable{
    // 签到天数
    public int days;
    // 秀豆奖励
    public int award;
}
