/*
 * Requests hot tags with an empty JSON body and parses the reply as a SearchTagModel array.
 */
package com.sytalio.forum.entity.search;

import com.gm.lib.cache.CacheMode;
import com.gm.lib.net.AbsGMRequest;

import org.json.JSONObject;

/*
 * 搜索宠圈标签
 * <API地址>/hottags
 */
public class HotTagsReq extends AbsGMRequest {

    @Override
    public String getUrl() {
        // Builds on the BaseUrl inherited from AbsGMRequest rather than on a versioned host.
        return BaseUrl + "/hottags";
    }

    @Override
    public Class getJsonCls() {
        return SearchTagModel[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    @Override
    public CacheMode getCacheMode() {
        return CacheMode.NO_NET_ONLY;
    }
}
