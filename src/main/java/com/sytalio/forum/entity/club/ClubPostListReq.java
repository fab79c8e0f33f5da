/*
 * Builds the paged POST request for one club's thread list, with the list chosen by the is_best
 * and order pair. The constructor sets that pair from a tab number. plusPage moves the paging
 * cursor to the last item the caller has shown, and resetPage puts both cursors back to 0 for the
 * first page. fid goes only into the URL path and the other fields go into the JSON body; httpData
 * hands the request to the GMNetRequest singleton with a ClubDetailResp handler.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function 圈子主页请求(包括最新,精华,热门)
 */
public class ClubPostListReq extends AbsGMRequest implements Serializable {
    private static final String KEY_COUNT          = "count";
    private static final String KEY_OVERVIEW       = "overview";
    private static final String KEY_ORDER          = "order";
    private static final String KEY_TYPE_ID        = "type_id";
    private static final String KEY_LASTPOST       = "lastpost";
    private static final String KEY_IS_BEST        = "is_best";
    private static final String KEY_LAST_TID       = "last_tid";

    /**
     * 主题id
     */
    public  String type_id = "";

    /**
     * 排序方式,
     * 0为最新回复,1为最新发表,3为最新提问
     */
    public  int    order    = 0;

    /**
     * 最近一次的回复时间, 最新回复, ask都用这个字段分页(分页排序过滤条件)
     * order=0时必传
     */
    public  long   lastpost = 0;

    /**
     * 精华, 热门的分页(排序过滤条件)
     * order=1时必传
     */
    public long    created;

    /**
     * 是否为精华
     * 1为精华 0为热门/最新/提问
     */
    public  int    is_best  = 0;

    /**
     * 数据条数
     */
    public  int                              count     = 20;
    /**
     * 是否详细输出
     * 0为详细,1为概览
     */
    public  int                              overview  = 0;
    public  String                           fid       = "";

    /**
     * Type 1 gives is_best 1 and order 1, type 2 gives is_best 0 and order 1, and type 3 gives
     * is_best 0 and order 0. Any other number keeps the defaults, which equal type 3's pair. So
     * type 3 and unknown types page by lastpost, and types 1 and 2 page by created.
     */
    public ClubPostListReq(int type, String fid, String _typeid) {
        this.fid = fid;
        this.type_id = _typeid;

        switch (type) {
            case 1: {
                is_best = 1;
                order = 1;
            }
            break;
            case 2: {
                is_best = 0;
                order = 1;
            }
            break;
            case 3: {
                is_best = 0;
                order = 0;
            }
            break;
            default:
        }
    }
    public void resetPage() {
        setReqTime(0, 0);
    }
    public void setReqTime(long lastpost, long created) {
        this.lastpost = lastpost;
        this.created = created;
    }
    /**
     * 重新设置分页参数
     * 将最后一条的时间戳
     * @param model
     */
    public void plusPage(ClubDetailListItemModel model) {
        // Both cursors are zeroed first, so only the one that matches order is carried forward. A
        // model's ask wins over its post. A null model, or one with neither, leaves both at 0,
        // which requests the first page again. Example: order 1 and post.created 1500 give created
        // 1500 and lastpost 0.
        lastpost = 0;
        created = 0;

        if (model != null) {
            ClubPostListModel listModel = null;
            if (null != model.ask) {
                listModel = model.ask;
            } else if (null != model.post) {
                listModel = model.post;
            }

            if (listModel != null) {
                if (order == 0) {
                    lastpost = listModel.lastpost;
                } else {
                    created = listModel.created;
                }
            }
        }

        setReqTime(lastpost, created);
    }

    private String getFidUrl() {
        return "/" + fid;
    }

    @Override
    public Class getJsonCls() {
        return ClubDetailResp.class;
    }

    @Override
    public String getUrl() {
        // The path is BaseUrl, then /threads/, then fid, so an empty fid leaves a trailing slash.
        return BaseUrl + "/threads" + getFidUrl();
    }

    @Override
    public JSONObject getJsonObject() {
        // Both cursors are always sent, and plusPage keeps the one that order does not use at 0.
        // On a JSONException the stack trace is printed and the keys put so far are returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TYPE_ID, type_id);
            jsonObject.put(KEY_ORDER, order);
            jsonObject.put(KEY_LASTPOST, lastpost);
            jsonObject.put(KEY_OVERVIEW, overview);
            jsonObject.put(KEY_COUNT, count);
            jsonObject.put(KEY_IS_BEST, is_best);
            jsonObject.put("created", created);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "ClubPostListReq{" +
                "count=" + count +
                ", overview=" + overview +
                ", fid='" + fid + '\'' +
                ", type_id='" + type_id + '\'' +
                ", order=" + order +
                ", lastpost='" + lastpost + '\'' +
                ", created='" + created + '\'' +
                ", is_best=" + is_best +
                '}';
    }

    public void httpData(Context context, GMApiHandler<ClubDetailResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
