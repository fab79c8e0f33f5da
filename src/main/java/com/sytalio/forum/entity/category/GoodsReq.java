/*
 * Builds the goods-list query for the ACT shop host: category ids, type, price and sales sort
 * flags and paging go in as plain fields, and the selected tag filters in tids become an array of
 * id and sec_tids objects. httpData posts it through the shared GMNetRequest instance and the
 * reply is typed as a GoodsResp array.
 */
package com.sytalio.forum.entity.category;

import android.content.Context;
import android.util.SparseArray;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.shop.GoodsResp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * URL: {HOST}/goods
 * 返回:商品列表
 * <p/>
 * 请求参数:
 * {
 * "cat_id":"1",		//宠物分类id
 * "second_id":"1",	//宠物二级分类id
 * "type":"1",
 * "price":"1",			//0为由低到高；1为由高到低(默认 0)
 * "sale":"1",			//0为由低到高；1为由高到低(默认 1)
 * "tids": [ { "id": "2", "sec_tids": [ "1", "3", "5", "7" ] }, { "id"; "3", "sec_tids" ; [ "9", "11", "13", "15" ]}]	//二级标签id
 * "page":"1", 			//页码（不传默认为1）
 * "count":"20", 		//页面数量（不传默认为20）
 * }
 */
public class GoodsReq extends AbsGMRequest {

    /**
     * Values for the type field, which is sent as is.
     */
    public static final int TYPE_SO = 0;    //搜索
    public static final int TYPE_GROUPON = 1;   //平团

    public int type;
    public int cat_id;                      //宠物分类id
    public int second_id;                   //宠物二级分类id
    public int price;                       //0为由低到高；1为由高到低 (默认 0)
    public int sale;                        //0为由低到高；1为由高到低(默认 1)
    public int page = 1;                    //页码（不传默认为1）
    public int count = 20;                  //页面数量（不传默认为20）

    /**
     * Keyed by first-level tag id; each value lists the selected second-level tag ids under that
     * key.
     */
    public SparseArray<ArrayList<Integer>> tids = new SparseArray< ArrayList<Integer>>();      //二级标签id

    @Override
    public Class getJsonCls() {
        return GoodsResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/goods";
    }


    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("cat_id", cat_id);
            json.put("second_id", second_id);
            json.put("type", type);
            json.put("price", price);
            json.put("sale", sale);
            json.put("page", page);
            json.put("count", count);

            // tids is left out of the body when null or empty; the scalar fields above are always
            // sent.
            if ( tids != null && tids.size() > 0 ) {
                // This local count shadows the page-size field, which was already written above.
                int count = tids.size() ;
                JSONArray tid_array = new JSONArray() ;
                // SparseArray iterates keys in ascending order, so {3:[9,11], 2:[1,3]} is sent as
                // [{"id":2,"sec_tids":[1,3]},{"id":3,"sec_tids":[9,11]}].
                for ( int index = 0 ; index < count ; index++ ) {
                    int id = tids.keyAt( index );
                    ArrayList<Integer> sec_tids = tids.valueAt( index );
                    JSONObject item = new JSONObject() ;

                    item.put( "id", id );
                    item.put( "sec_tids", new JSONArray( sec_tids ) );

                    tid_array.put( item ) ;
                }

                json.put("tids" , tid_array );
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public void httpData(Context context, GMApiHandler<GoodsResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
