/*
 * Product cell showing a picture, a name and a formatted price. SchoolGoodsItemView_ inflates it
 * from search_result_goods_item and binds the three views that setData fills.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.SchoolGoodsItemModel;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.search_result_goods_item)
public class SchoolGoodsItemView extends LinearLayout {

    public static SchoolGoodsItemView getView(Context context) {
        return SchoolGoodsItemView_.build(context);
    }

    public SchoolGoodsItemView(Context context) {
        this(context, null);
    }

    public SchoolGoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    private Context mContext;
    @ViewById
    SimpleDraweeView iv_goods_icon;
    @ViewById
    TextView tv_goods_des;
    @ViewById
    TextView tv_goods_price;
    /**
     * Computed once per view in the constructor and reused for every image load in setData.
     */
    private ReSize reSize;

    public SchoolGoodsItemView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        reSize = ImageSizeUtil.getSquareReSize4(context);
        this.mContext = context;
        // Adds top padding of 5 dp, converted to pixels with the view's context.
        setPadding(0, GMViewUtil.dip2px(context, 5.0F), 0, 0);
    }

    public void setData(final SchoolGoodsItemModel model) {
        tv_goods_des.setText(model.name);
        // The price goes through MoneyUtil first and then into the school_goods_price format
        // string, so the resource decides the surrounding text and this code supplies only the
        // amount.
        String format = MoneyUtil.getFormatMoney(model.price);
        String goodsPrice = String.format(ResUtil.getString(R.string.school_goods_price), format);
        tv_goods_price.setText(goodsPrice);
        // The image is requested at the reSize dimensions rather than at the source size.
        ImageLoaderUtil.init(mContext)
                .withResize(reSize)
                .withUrl(model.image)
                .load(iv_goods_icon);
    }
}
