/*
 * Builds the paged request for a thread's floors on the v2 thread endpoint, with the tid placed in
 * the URL path. Page, count, order, owner filter, overview flag and lastModify go in the JSON
 * body. The response is parsed into PostDetailResp. resetPage and plusPage move through pages, and
 * setLookOwenr must come before setOwner for the owner filter to take effect.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailReq extends AbsGMRequest implements Serializable {

    private static final String LAST_MODIFY = "lastModify";
    private static final String KEY_PAGE = "page";
    private static final String KEY_COUNT = "count";
    private static final String KEY_ORDER = "order";
    private static final String KEY_LOUZHU = "louzhu";
    private static final String KEY_OVERVIEW = "overview";

    /**
     * Carried in the path through getTidUrl, not in the JSON body.
     */
    public String tid;
    public int page = 1;
    public int count = 20;
    public int order = 0;
    /**
     * 1 marks the first page. plusPage clears it to 0 and resetPage sets it back.
     */
    public int overview = 1;
    /**
     * Owner uid to filter by. 0 means no filter.
     */
    public int louzhu;

    public long lastModify;

    public boolean lookOwenr = false; //只看楼主是否有效
    public boolean isLookOwenr() {
        return lookOwenr;
    }

    public void setLookOwenr(boolean lookOwenr) {
        this.lookOwenr = lookOwenr;
    }

    //order 1 倒叙，0正序
    public void setInvertedOrder(boolean inverted) {
        // inverted gives 1, and isReverse checks for 1.
        this.order = inverted ? 1 : 0;
    }

    public boolean isReverse() {
        return order == 1;
    }

    public boolean isInit() {
        // True only for the default first load: page 1, owner filter off, overview 1 and forward
        // order.
        return page == 1 && !lookOwenr && overview == 1 && order == 0;
    }

    /**
     * Reads lookOwenr, so call setLookOwenr first. With the flag false, louzhu is forced to 0
     * whatever id is passed.
     */
    public void setOwner(int louzhuId) {
        if (lookOwenr) {
            louzhu = louzhuId;
        } else {
            louzhu = 0;
        }
    }

    public void resetPage() {
        this.overview = 1;
        this.page = 1;
    }

    /**
     * From page 1 with overview 1 this gives page 2 with overview 0, so only the first page asks
     * for the overview.
     */
    public void plusPage() {
        this.overview = 0;
        this.page++;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getLouzhu() {
        return louzhu;
    }

    public void setLouzhu(int louzhu) {
        this.louzhu = louzhu;
    }

    public String getTidUrl() {
        return "/" + tid;
    }

    @Override
    public Class getJsonCls() {
        return PostDetailResp.class;
    }

    @Override
    public String getUrl() {
        // For tid "42" this yields the v2 host followed by "/thread/42".
        return LDRequestAPI.getHostWithVersion("v2") + "/thread" + getTidUrl();
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(KEY_PAGE, page);
            jo.put(KEY_COUNT, count);
            jo.put(KEY_ORDER, order);
            jo.put(KEY_LOUZHU, louzhu);
            jo.put(KEY_OVERVIEW, overview);
            jo.put(LAST_MODIFY, lastModify);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public String toString() {
        return "PostDetailReq{" +
                "tid=" + tid +
                ", page=" + page +
                ", count=" + count +
                ", order=" + order +
                ", overview=" + overview +
                ", louzhu=" + louzhu +
                '}';
    }

    public void httpData(Context context, GMApiHandler<PostDetailResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
