/*
 * Shows one goods entry in special content. getView returns a built, bound instance, and the
 * constructor fixes a square image size. setData fills the title, picture, name and price, and
 * makes the whole view open the goods detail page. The view fields are bound only after the
 * underscore subclass inflates the layout, so setData must come after getView.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.special_content.SpecialContentGoodsModel;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.special_item_goods)
public class SpecialContentGoodsView extends LinearLayout {

    public static SpecialContentGoodsView getView(Context context) {
        return SpecialContentGoodsView_.build(context);
    }

    @ViewById
    SpecialItemTitleView ll_title_view;
    @ViewById
    SimpleDraweeView    iv_goods_icon;
    @ViewById
    TextView              tv_goods_name;
    @ViewById
    TextView              tv_price;
    @ViewById
    TextView              tv_go_ask;


    public Context context;
    /**
     * Computed once per view in the constructor and reused for every image load in setData.
     */
    private ReSize reSize;


    public SpecialContentGoodsView(Context context) {
        this(context, null);
    }

    public SpecialContentGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialContentGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        reSize = ImageSizeUtil.getSquareReSize4(this.context);
    }

    public void setData(final SpecialContentGoodsModel data) {
        // Replaces any earlier listener and captures this data, so a reused view opens the item it
        // was last bound to, after reporting the click to GrowingIO.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                GoodsDetailsActivity.launch(context, FormatUtil.str2Int(data.id));
            }
        });

        ll_title_view.setData(data.title, data.article);
        ImageLoaderUtil.init(context).withResize(reSize)
                .withUrl(data.goods_img).load(iv_goods_icon);
        tv_goods_name.setText(data.name);
        // The money symbol resource is prefixed to the price text; by Java string concatenation, a
        // null price would show as the symbol followed by the word null.
        tv_price.setText(ResUtil.getString(R.string.money_symbol) + data.price);

    }

}
