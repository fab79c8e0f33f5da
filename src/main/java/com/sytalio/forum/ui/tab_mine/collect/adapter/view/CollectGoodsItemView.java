/*
 * Draws one collected goods row: the goods name, its image loaded at a square size, and its price
 * shown as the money-symbol string followed by MoneyUtil's formatting of lowest_price. The caller
 * says whether the row is last. The last row hides its divider and uses the bg_common_divider
 * background; every other row shows the divider on white. Build instances through getView so the
 * fields are bound before setData.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectGoodslistResp;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.collect_goods_list_item)
public class CollectGoodsItemView extends LinearLayout {

    @ViewById SimpleDraweeView iv_goods_icon;    // 商品图片
    @ViewById TextView tv_goods_name;
    @ViewById TextView tv_goods_price;           // 商品价格
    @ViewById View divider;                      // ListView中的分割线
    ReSize reSize;
    Context mContext;

    public static CollectGoodsItemView getView(Context context) {
        return CollectGoodsItemView_.build(context);
    }

    public CollectGoodsItemView(Context context) {
        this(context, null);
    }

    public CollectGoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectGoodsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // reSize is computed once, when the view is built. setData asks ImageSizeUtil for the
        // square size again rather than reading this field.
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    public void setData(CollectGoodslistResp item, boolean isLast) {
        // 商品名称
        tv_goods_name.setText(item.goods_name);

        // 商品图片
        ImageLoaderUtil.init(mContext).withResize(ImageSizeUtil.getSquareReSize3(mContext)).withUrl(item.goods_image).load(
                iv_goods_icon);

        // 商品价格
        String price = ResUtil.getString(R.string.money_symbol) + MoneyUtil.getFormatMoney(item.lowest_price);
        tv_goods_price.setText(price);

        // Both branches set the divider and the background, because a reused row may still carry
        // the look of the row it showed before. INVISIBLE keeps the divider's space, so the row
        // height does not change.
        if (isLast) {
            divider.setVisibility(INVISIBLE);
            setBackgroundResource(R.drawable.bg_common_divider);
        } else {
            divider.setVisibility(VISIBLE);
            setBackgroundColor(ResUtil.getColor(R.color.white));
        }
    }

    /**
     * This hook runs after the fields are bound. Its body is empty, so binding adds no further
     * setup.
     */
    @AfterViews
    public void initView() {
    }
}
