/*
 * Builds the paged request for a club list. The public fields become the JSON body, the URL is the
 * v3 host plus the list path, and the reply is parsed as an array of ClubModelResp. setType
 * chooses the type and fid pair, so it must run before getJsonObject reads them.
 */
package com.sytalio.forum.entity.club;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubAddListReq extends AbsGMRequest {
    private static final String KEY_TYPE = "type";
    private static final String KEY_FID  = "fid";
    private static final String KEY_PAGE  = "page";
    private static final String KEY_COUNT  = "count";

    public String type;
    public String fid;
    public int page = 1;
    public int count = 20;

    /**
     * Applies code 1, so a request that never calls setType still sends type "hot" with an empty
     * fid.
     */
    public ClubAddListReq() {
        type = "hot";
        setType(1);
    }

    @Override
    public Class getJsonCls() {
        return ClubModelResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/club/type/list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jData = new JSONObject();
        // A failing put is only printed, so the returned body can lack keys. page and count are
        // sent as numbers, and a null fid is left out because org.json removes a key whose value
        // is null.
        try {
            jData.put(KEY_TYPE, type);
            jData.put(KEY_FID, fid);
            jData.put(KEY_PAGE, page);
            jData.put(KEY_COUNT, count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jData;
    }

    /**
     * Each of codes 1 to 5 sets both fields together; for example, 3 gives type "fup" with fid
     * "2". Any other code leaves the current pair unchanged.
     */
    public void setType(int type) {
        switch (type){
            case 1:
                this.type = "hot";
                this.fid = "";
                break;
            case 2:
                this.type = "fup";
                this.fid = "78";
                break;
            case 3:
                this.type = "fup";
                this.fid = "2";
                break;
            case 4:
                this.type = "fup";
                this.fid = "2001";
                break;
            case 5:
                this.type = "fup";
                this.fid = "76";
                break;
        }
    }
}
