/*
 * Searches for one page of results that match the given words, filtered by type. The request posts
 * to the v3 search endpoint and parses the reply into SearchResultModel rows. httpData sends it
 * through the GMNetRequest instance.
 */
package com.sytalio.forum.entity.search;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 搜索页面
 * $SITE/v3/search/home
 */
public class SearchHomeReq extends AbsGMRequest {

    public String words; // 搜索的关键字
    public int page; // 第几页
    public int count = 20; // 每页数据条数
    //搜索类型 0全部 1帖子 2 日记 3 问题 4商品 5 用户
    public int type;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/search/home";
    }

    @Override
    public Class getJsonCls() {
        return SearchResultModel[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null words value leaves this key out, because JSONObject.put removes a key when
            // given null.
            jsonObject.put("words", words);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            // The codes here line up with SearchResultModel's TYPE_ALL through TYPE_USER, and 0
            // asks for every kind.
            jsonObject.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<SearchResultModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
