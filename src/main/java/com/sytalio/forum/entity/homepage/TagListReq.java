/*
 * Pages through a topic tag's article list on the v6 host and parses each reply as an array of
 * HomeRecommendNewModel. Paging is cursor based: last_time 0 means the first load, and
 * setLoadNextPage stores the cursor for the next call. page is also sent, as the v6 interface
 * requires.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页话题标签文章/规格
 */

public class TagListReq extends AbsGMRequest {

    public int tag_id;//话题id
    public int type;//0非爆款限时点击  1爆款限时点击
    public int last_time;//最后一个时间戳
    public int count=20;//请求数量(20)
    public int page=1;//v6接口需要传入

    @Override
    public Class getJsonCls() {
        return HomeRecommendNewModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6")+"/tag/list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tag_id",tag_id);
            jsonObject.put("type",type);
            jsonObject.put("last_time",last_time);
            jsonObject.put("count",count);
            jsonObject.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(final Context context, GMApiHandler<HomeRecommendNewModel[]> handler) {
        GMNetRequest.getInstance().post(context,this,handler);
    }

    /**
     * True only while the cursor is 0, as after setRefresh; it turns false once setLoadNextPage
     * stores a value such as 1234.
     */
    public boolean isRefresh(){
        return last_time == 0;
    }


    /**
     * Resets the cursor to 0 so the next request starts from the top of the list.
     */
    public void setRefresh(int pageSize) {
        last_time = 0;
    }

    public void setLoadNextPage(int last_time) {
        this.last_time = last_time;
    }

}
