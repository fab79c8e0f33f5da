/*
 * Fetches the today-knowledge list from the v6 host with no parameters. httpData posts it through
 * the shared GMNetRequest, and the handler receives a KnowledgeModel array.
 */
package com.sytalio.forum.entity.pet_raise;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class KnowledgeReq extends AbsGMRequest{
    @Override
    public Class getJsonCls() {
        return KnowledgeModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") +
                "/discover/today-knowledge";
    }

    @Override
    public JSONObject getJsonObject() {
        // The body is always an empty JSON object, because this request has no fields to put in
        // it.
        JSONObject jo = new JSONObject();
        return  jo;
    }

    /**
     * 养殖小常识
     */
    public void httpData(Context context,GMApiHandler<KnowledgeModel[]> handler){
        GMNetRequest.getInstance().post(context,this,handler);
    }
}
