/*
 * Requests one page of a pet-mark article's detail from the v4 host. The article id is both the
 * last URL segment and a body field, sent along with page and count. httpData posts through the
 * shared GMNetRequest, and the handler receives a PetMarkArticleDetailResp.
 */
package com.sytalio.forum.entity.petmark;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class PetMarkArticleDetailReq extends AbsGMRequest {
    
    public String id;
    public int page;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return PetMarkArticleDetailResp.class;
    }

    @Override
    public String getUrl() {
        // A null id gives a URL that ends in "null", because string concatenation turns null into
        // that text.
        return LDRequestAPI.getHostWithVersion("v4") +
                "/chong-jia/detail/" + id;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id",id);
            jo.put("page",page);
            jo.put("count",count);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }
    
    public void httpData(Context context,GMApiHandler<PetMarkArticleDetailResp> handler) {
        GMNetRequest.getInstance().post(context,this,handler);
    }

    public String getTid() {
        return id;
    }

    public void setTid(String tid) {
        this.id = tid;
    }

    public void resetPage(){
        page = 1;
    }

    public void plusPage(){
        page++;
    }


    /**
     * True only on page 1, as right after resetPage. page starts at 0, so this returns false
     * before resetPage is called.
     */
    public boolean isInit() {
        return page == 1;
    }

}
