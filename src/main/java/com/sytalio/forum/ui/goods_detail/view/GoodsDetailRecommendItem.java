/*
 * Shows a row of three recommended-goods cells and fills as many as the given list allows. getView
 * returns an instance built through the generated subclass, so the three cell fields are bound
 * before setItemData is used. setItemData first makes every cell invisible, then shows and fills
 * cells in order from the start of the list. Entries after the third are ignored.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * @Description:描述: 商品详情推荐商品项
 */
@EViewGroup(R.layout.goods_detail_recommend_item)
public class GoodsDetailRecommendItem extends LinearLayout {
    Context mContext;
    @ViewById
    RecommendGoodsItemView goods_item_1;
    @ViewById
    RecommendGoodsItemView goods_item_2;
    @ViewById
    RecommendGoodsItemView goods_item_3;

    /**
     * Goes through the generated build method so the layout is inflated and the cell fields are
     * set. A plain constructor would leave them null.
     */
    public static GoodsDetailRecommendItem getView(Context context) {
        return GoodsDetailRecommendItem_.build(context);
    }

    public GoodsDetailRecommendItem(Context context) {
        super(context);
        init(context);
    }

    public GoodsDetailRecommendItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GoodsDetailRecommendItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    public void setItemData(ArrayList<GoodsResp> entities) {
        // Acts only when CollectionUtil.isListMoreOne accepts the list. Otherwise the cells keep
        // their current visibility and data.
        if(CollectionUtil.isListMoreOne(entities)) {
            LogUtil.d("----groupList1----- %s", entities.toString());
            // Resets all three cells first, so a list shorter than the previous one does not leave
            // old goods showing.
            setHide();
            if (entities.size() == 1) {
                goods_item_1.setVisibility(VISIBLE);
                goods_item_1.setGoodsData(entities.get(0));

            } else if (entities.size() == 2) {
                goods_item_1.setVisibility(VISIBLE);
                goods_item_2.setVisibility(VISIBLE);
                goods_item_1.setGoodsData(entities.get(0));
                goods_item_2.setGoodsData(entities.get(1));

            } else {
                goods_item_1.setVisibility(VISIBLE);
                goods_item_2.setVisibility(VISIBLE);
                goods_item_3.setVisibility(VISIBLE);
                goods_item_1.setGoodsData(entities.get(0));
                goods_item_2.setGoodsData(entities.get(1));
                goods_item_3.setGoodsData(entities.get(2));
            }
        }

    }

    /**
     * INVISIBLE rather than GONE keeps each empty cell's space, so filled cells keep their
     * positions in the row.
     */
    private void setHide(){
        goods_item_1.setVisibility(INVISIBLE);
        goods_item_2.setVisibility(INVISIBLE);
        goods_item_3.setVisibility(INVISIBLE);
    }

}
