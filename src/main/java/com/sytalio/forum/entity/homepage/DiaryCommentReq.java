/*
 * Paged request for the comments on one diary: the diary id goes into the path, page and count go
 * into the JSON body, and the reply is parsed as an array of BaseCommentListModel.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.entity.base.BaseCommentListModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryCommentReq extends AbsGMRequest {
    private static final String KEY_PAGE = "page";
    private static final String KEY_COUNT = "count";
    public String id;    //日记ID
    public int page;     //当前页数
    public int count;    //每页条数

    /**
     * Pages start at 1 with 10 comments each; raise page by one to fetch the next ten.
     */
    public DiaryCommentReq() {
        page = 1;
        count = 10;
    }

    @Override
    public Class getJsonCls() {
        return BaseCommentListModel[].class;
    }

    @Override
    public String getUrl() {
        // id must be set before the URL is built, or the path ends in "null".
        return BaseUrl + "/diarycomment/" + id;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_PAGE, page);
            object.put(KEY_COUNT, count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Posts this request through the shared GMNetRequest instance; the handler receives the parsed
     * comment array.
     */
    public void httpData(Context context, GMApiHandler<BaseCommentListModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }


}
