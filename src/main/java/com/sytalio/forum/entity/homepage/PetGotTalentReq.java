/*
 * Paged talent list request to BaseUrl + "/creditslist", parsed as PetGotTalentResp array like
 * DistanceReq.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.http.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

//达人列表接口
public class PetGotTalentReq extends BaseRequest {

    /**
     * The initial 1 is always overwritten by the constructor's page argument.
     */
    public int page = 1;
    public int count = 20; //默认是20


    public PetGotTalentReq(int page) {
        this.page = page;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/creditslist";
    }

    @Override
    public Class getJsonCls() {
        return PetGotTalentResp[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
