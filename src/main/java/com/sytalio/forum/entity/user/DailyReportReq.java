/*
 * Builds the daily check-in request: an empty JSON body sent to BaseUrl plus /dailyreport, read
 * back as DailyReportResp, with no httpData helper.
 */
package com.sytalio.forum.entity.user;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONObject;

/**
 * @Package: com.sytalio.forum.entity.user
 * @Description: 每日签到请求实体
 */
public class DailyReportReq extends AbsGMRequest {

    /**
     * 每日签到成功返回签到天数 + 秀豆奖励
     * 失败返回错误信息
     */
    @Override
    public Class getJsonCls() {
        return DailyReportResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/dailyreport";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }
}
