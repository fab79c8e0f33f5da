/*
 * Builds the home feed list request, parsed as an array of HomePageResp. The JSON body carries
 * first_time, last_time and count. The one-argument constructor leaves first_time at 0, while the
 * other constructors set both times.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.http.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

//首页列表
public class ComentHomePageReq extends BaseRequest {

    private int fristTime = 0;
    private int lastTime = 0;
    /**
     * Always 20, because no constructor or setter changes it.
     */
    private int count = 20;
    private String netFunction = "/moments";

    public ComentHomePageReq(int lastTime) {
        this.lastTime = lastTime;
    }

    public ComentHomePageReq(int fristTime, int lastTime) {
        this.fristTime = fristTime;
        this.lastTime = lastTime;
    }

    public ComentHomePageReq(int fristTime, int lastTime, String netFunction) {
        this.fristTime = fristTime;
        this.lastTime = lastTime;
        this.netFunction = netFunction;
    }

    @Override
    public Class getJsonCls() {
        return HomePageResp[].class;
    }

    @Override
    public String getUrl() {
        // netFunction is "/moments" unless the three-argument constructor sets it. It is appended
        // to BaseUrl as given.
        return BaseUrl + netFunction;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("first_time", fristTime);
            json.put("last_time", lastTime);
            json.put("count", count);
        } catch (JSONException e) {
            // If a put fails, the stack trace is printed and the keys added so far are still
            // returned.
            e.printStackTrace();
        }
        return json;
    }
}
