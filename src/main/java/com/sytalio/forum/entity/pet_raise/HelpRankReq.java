/*
 * Requests one page of the hot-people ranking from the v6 host. getJsonObject sends page and
 * count, and httpData posts through the shared GMNetRequest so the handler receives a
 * HelpRankModel array.
 */
package com.sytalio.forum.entity.pet_raise;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpRankReq extends AbsGMRequest{

    /**
     * There is no resetPage or plusPage here, so callers change page directly; it starts at 1,
     * with 20 rows per page.
     */
    public int page = 1;

    public int count = 20;

    @Override
    public Class getJsonCls() {
        return HelpRankModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") +
                "/discover/hot-people";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jo = new JSONObject();
        try {

            //页码 , 默认"1"
            jo.put("page",page);

            //每页数量 , 默认"20"
            jo.put("count",count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  jo;
    }

    /**
     * 热门帮帮主
     */
    public void httpData(Context context,GMApiHandler<HelpRankModel[]> handler){
        GMNetRequest.getInstance().post(context,this,handler);
    }
}
