/*
 * A tile for one recommended goods item. setGoodsData loads its picture, shows the name and the
 * price with a yuan sign, and opens that goods' detail screen when tapped. The square image size
 * is computed once in init and reused for every load. The child views are bound by
 * RecommendGoodsItemView_.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.goods_detail_recommend_goods_item)
public class RecommendGoodsItemView extends RelativeLayout {

    @ViewById
    SimpleDraweeView iv_goods_icon;

    @ViewById
    TextView tv_goods_name;

    @ViewById
    TextView tv_goods_price;

    /**
     * Computed once per view in init and applied to every image load in setGoodsData.
     */
    ReSize reSize;

    Context mContext;

    public RecommendGoodsItemView(Context context) {
        super(context);
        init(context);
    }

    public RecommendGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    /**
     * data is dereferenced without a check, so it must not be null.
     */
    public void setGoodsData(final GoodsResp data) {
        // The image field is preferred, and goods_img is used only when image is empty.
        if (!StringUtils.isEmpty(data.image)) {
            ImageLoaderUtil.init(mContext)
                    .withResize(reSize)
                    .withUrl(data.image)
                    .load(iv_goods_icon);
        } else {
            ImageLoaderUtil.init(mContext)
                    .withResize(reSize)
                    .withUrl(data.goods_img)
                    .load(iv_goods_icon);
        }
        tv_goods_name.setText(data.goods_name);
        // The price goes through MoneyUtil before the currency sign is prefixed.
        tv_goods_price.setText("￥" + MoneyUtil.getFormatMoney(data.price));
        this.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // goods_id is a string, so FormatUtil.str2Int turns it into the int id that launch
                // takes.
                GoodsDetailsActivity.launch(mContext, FormatUtil.str2Int(data.goods_id));
            }
        });
    }
}
