/*
 * Shows one collected goods entry as a row: setData fills the name, loads the goods image into the
 * drawee view and shows the lowest price after the money symbol. The isLastItem flag chooses
 * between a divider-backed background for the final row and a white background with its own
 * divider line for the other rows.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResourceUtils;
import com.gm.image.loader.options.ImageOptions;
import com.gm.image.loader.options.ImageOptionsFactory;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectGoodslistResp;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.utils.image.ImageLoader;

public class CollectGoodsItemView extends LinearLayout {

    Context context;

    ImageOptions imageBuilder;

    SimpleDraweeView imageView;

    TextView nameView;

    TextView priceView;

    View dividerView;

    public static CollectGoodsItemView newInstance(Context context) {
        return CollectGoodsItemViewFactory.build(context);
    }

    public CollectGoodsItemView(Context context) {
        this(context, null);
    }

    public CollectGoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectGoodsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        imageBuilder = ImageOptionsFactory.defaultOptions(this.context);

    }

    public void reset() {

    }

    public void setData(CollectGoodslistResp item, boolean isLastItem) {

        nameView.setText(item.goods_name);
        ImageLoader.with(context).options(ImageOptionsFactory.defaultOptions(context)).load(item.goods_image).into(imageView);

        // The text is the money_symbol string followed directly by MoneyUtil's formatting of
        // lowest_price, with no separator between them.
        String price = ResourceUtils.getString(R.string.money_symbol) + MoneyUtil.getFormatMoney(item.lowest_price);
        priceView.setText(price);

        // Each branch sets both the divider visibility and the background, so a view refilled with
        // different data never keeps the other branch's look; INVISIBLE keeps the divider's space
        // in the layout.
        if (isLastItem) {
            dividerView.setVisibility(View.INVISIBLE);
            setBackgroundResource(R.drawable.bg_common_divider);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            setBackgroundColor(ResourceUtils.getColor(R.color.white));
        }
    }


}
