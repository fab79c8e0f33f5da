/*
 * Shows a horizontal list of recommended goods for a shop. initView runs once the RecyclerView is
 * bound and sets up horizontal scrolling with even spacing. getGoodsListData fills in the shared
 * request with the shop id and posts it. On success it converts the returned array to a list,
 * trims it to at most twelve items and sets a new adapter. It makes the view visible only when the
 * list passes the collection check. Failure callbacks do nothing, so on failure the list and the
 * view's visibility stay as they were.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.entity.shop_home.ShopGoodsReq;
import com.sytalio.forum.ui.goods_detail.adapter.GoodsDetailsAdapter;
import com.sytalio.forum.views.SpaceItemDecoration;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * @Description:描述:商品详情-猜您喜欢
 */
@EViewGroup(R.layout.goods_detail_recommend_view)
public class GoodsDetailsRecommendView extends LinearLayout {
    Context mContext;
    @ViewById
    RecyclerView rv_goods;
    /**
     * One request object is reused, and each getGoodsListData call overwrites its fields before
     * posting.
     */
    private ShopGoodsReq shopGoodsReq=new ShopGoodsReq();

    public GoodsDetailsRecommendView(Context context) {
        super(context);
        init(context);
    }

    public GoodsDetailsRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailsRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Runs after rv_goods has been bound. Before this point rv_goods is null.
     */
    @AfterViews
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        rv_goods.setLayoutManager(layoutManager);
        // dip2px turns 8 dp into pixels for the screen density, giving the same gap between items
        // and at both ends of the row.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration.Builder()
                .setHSpace(GMViewUtil.dip2px(mContext, 8.0F))
                .setLeftEdge(GMViewUtil.dip2px(mContext, 8.0F))
                .setRightEdge(GMViewUtil.dip2px(mContext, 8.0F))
                .build();
        rv_goods.addItemDecoration(spaceItemDecoration);

    }
    private void setGoods(ArrayList<GoodsResp> entities){
        // Each call creates a new adapter that replaces the previous one, rather than updating it.
        GoodsDetailsAdapter adapter =new GoodsDetailsAdapter(mContext,entities);
        rv_goods.setAdapter(adapter);
    }

    public void getGoodsListData(int shop_id){
        // type, price and sale are fixed values; only shop_id changes between calls.
        shopGoodsReq.type=1;
        shopGoodsReq.shop_id=shop_id;
        shopGoodsReq.price=0;
        shopGoodsReq.sale=0;

        GMNetRequest.getInstance().post(mContext, shopGoodsReq, new GMApiHandler<GoodsResp[]>() {
            @Override
            public void onGMSuccess(GoodsResp[] entities) {
                ArrayList<GoodsResp> goodsList= (ArrayList<GoodsResp>) CollectionUtil.arrayToArrayList(entities);
                // The adapter is set even for an empty result. Visibility changes only when the
                // list passes the check, and the view is never hidden again here.
                setGoods(dealData(goodsList));
                if(CollectionUtil.isListMoreOne(goodsList)){
                    setVisibility(VISIBLE);
                }

            }

            @Override
            public void onGMFail(ResultModel model) {

            }

            @Override
            public void onNetFail(ResultModel model) {
            }
        });
    }

    // Keeps at most the first 12 goods
    private ArrayList<GoodsResp> dealData(ArrayList<GoodsResp> entities) {
        ArrayList<GoodsResp> goodsViewEntityArrayList = new ArrayList<>();
        // With twenty goods, this returns a new list holding indices 0 to 11. Twelve or fewer
        // returns the same list instance, not a copy.
        if (CollectionUtil.isListMoreOne(entities)&&entities.size()>12) {
                for (int j = 0; j < 12; j++) {
                    goodsViewEntityArrayList.add(entities.get(j));
                }
                return goodsViewEntityArrayList;
        }
        return entities;
    }
}
