/*
 * Search-result row for a goods item: a thumbnail, a description and a price with a currency
 * symbol in front. getView builds it through SearchResultGoodsItemView_, so the layout is inflated
 * and the three @ViewById fields are set before setData runs. Calling setData on an instance whose
 * fields are still null throws NullPointerException.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BaseGoodsListModel;
import com.sytalio.forum.entity.school.SchoolGoodsItemModel;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.search_result_goods_item)
public class SearchResultGoodsItemView extends LinearLayout {

    @ViewById
    SimpleDraweeView iv_goods_icon;
    @ViewById
    TextView tv_goods_des;
    @ViewById
    TextView tv_goods_price;

    private Context mContext;

    /**
     * Computed once in the constructor from ImageSizeUtil and reused for every load, so each
     * thumbnail is requested at the same size.
     */
    private ReSize reSize ;

    public static SearchResultGoodsItemView getView(Context context) {
        return SearchResultGoodsItemView_.build(context);
    }

    public SearchResultGoodsItemView(Context context) {
        this(context, null);
    }

    public SearchResultGoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultGoodsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
    }

    public void setData(BaseGoodsListModel data, int position) {
        tv_goods_des.setText(data.name);
        ImageLoaderUtil.init(mContext)
                .withResize(reSize)
                .withUrl(data.image)
                .load(iv_goods_icon);
        // The price text is the money_symbol string followed by MoneyUtil's formatting of
        // data.price.
        tv_goods_price.setText(ResUtil.getString(R.string.money_symbol) + MoneyUtil.getFormatMoney(data.price));
    }

    /**
     * Renders a SchoolGoodsItemModel exactly like the BaseGoodsListModel overload, reading the
     * same name, image and price fields.
     */
    public void setData(SchoolGoodsItemModel data) {
        tv_goods_des.setText(data.name);
        ImageLoaderUtil.init(mContext)
                .withResize(reSize)
                .withUrl(data.image)
                .load(iv_goods_icon);
        tv_goods_price.setText(ResUtil.getString(R.string.money_symbol) + MoneyUtil.getFormatMoney(data.price));
    }
}
