/*
 * Builds the body for fetching club theme lists from "/threadclass" and declares an array of
 * AllClubThemeResp as the reply type. setType maps one of four int constants to a pair of type and
 * fid strings. The constructor applies TYPE_MINE, so both fields are set before any request is
 * built. page and count hold the paging state: resetPage and plusPage move page, and getJsonObject
 * reads it at each call.
 */
package com.sytalio.forum.entity.club;

import com.gm.lib.http.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AllClubThemeReq extends BaseRequest {
    public static final int TYPE_MINE = 1;
    public static final int TYPE_DOG = 2;
    public static final int TYPE_AREA = 3;
    public static final int TYPE_ALL = 4;

    private static final String KEY_FID = "fid";
    private static final String KEY_TYPE = "type";
    private static final String KEY_PAGE = "page";
    private static final String KEY_COUNT = "count";

    public String fid;
    public String type;
    public int page = 1;
    public int count = 20;

    /**
     * An unknown value falls to the default branch and leaves type and fid as they were. The fid
     * strings are sent exactly as written here.
     */
    public void setType(int type) {
        switch (type) {
            case TYPE_MINE:
                this.type = "mine";
                this.fid = "";
                break;
            case TYPE_DOG:
                this.type = "fup";
                this.fid = "78";
                break;
            case TYPE_AREA:
                this.type = "fup";
                this.fid = "76";
                break;
            case TYPE_ALL:
                this.type = "fup";
                this.fid = "2";
                break;
            default:
                break;
        }
    }

    public AllClubThemeReq() {
        setType(TYPE_MINE);
    }

    /**
     * Pages count from 1 in this request, so this restarts the list at its first page.
     */
    public void resetPage() {
        page = 1;
    }

    public void plusPage() {
        page++;
    }

    @Override
    public Class getJsonCls() {
        return AllClubThemeResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/threadclass";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_FID, fid);
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_PAGE, page);
            jsonObject.put(KEY_COUNT, count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
