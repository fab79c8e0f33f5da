/*
 * Requests the v4 recommend-home feed using two cursors, first_time for a refresh and last_time
 * for the next page, plus count, showtime and pet_type. Each setter fills one cursor and zeroes
 * the other, and isRefresh reads last_time.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeRecommendReq extends AbsGMRequest {

    public int first_time;
    public int last_time;
    public int count = 20;

    /**
     * 版本号
     */
    public int showtime;

    /**
     * 宠物类型, 0：全部 1：狗， 2：猫 3：鼠 4：其他 6：小宠 7：鸟 8：爬宠 9：水族
     */
    public int pet_type;

    @Override
    public Class getJsonCls() {
        return HomeRecommendModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/recommend-home";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // All five fields go out on every call, including a zeroed cursor.
            json.put("first_time", first_time);
            json.put("last_time", last_time);
            json.put("count", count);
            json.put("showtime", showtime);
            json.put("pet_type", pet_type);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<HomeRecommendModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

    /**
     * Example: setRefresh(500) sends first_time 500 and last_time 0.
     */
    public void setRefresh(int first_time){
        this.first_time = first_time;
        this.last_time = 0;
    }

    /**
     * Clears first_time so the server sees only the older-page cursor.
     */
    public void setLoadNextPage(int last_time){
        this.first_time = 0;
        this.last_time = last_time;
    }

    public boolean isRefresh(){
        // Also true on a new object before either setter runs, since both cursors start at 0.
        return this.last_time == 0;
    }
}
