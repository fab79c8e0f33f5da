/*
 * Builds one row of the shipping details: a shop name, its shipping fare and a strip of square
 * product thumbnails. Instances come from getView, which goes through ShipItemView_ so the
 * annotated child fields are looked up. setData then fills those fields and rebuilds the thumbnail
 * strip from the model's goods list.
 */
package com.sytalio.forum.ui.order.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.cart.CartGoodsModel;
import com.sytalio.forum.entity.order.PostageItemModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Description :多个商品展示view
 */
@EViewGroup(R.layout.ship_item_view)
public class ShipItemView extends LinearLayout {

    public static ShipItemView getView(Context context) {
        return ShipItemView_.build(context);
    }

    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_price;
    @ViewById
    LinearLayout ll_images;

    /**
     * Both sizes are read once, when the class loads, and are shared by every row.
     */
    public static final int IMG_SIZE = ResUtil.getDimen(R.dimen.img_logo_size_normal);
    public static final int SPACE_WIDTH = ResUtil.getDimen(R.dimen.common_space);

    Context mContext;
    private ReSize reSize;

    public ShipItemView(Context context) {
        this(context, null, 0);
    }

    public ShipItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShipItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
    }

    /**
     * A null model leaves the row unchanged; cartGoodsModels must be non-null, and an empty list
     * gives a row with no images.
     */
    public void setData(PostageItemModel dto) {
        if (dto == null) return;

        tv_name.setText(dto.shop_name);
        // For example, a fare of 12 displays as 运费:￥12.
        tv_price.setText("运费:￥" + dto.fare);

        // Clears old thumbnails so that calling setData again on the same row does not append a
        // second set.
        ll_images.removeAllViews();

        for (CartGoodsModel model : dto.cartGoodsModels) {
            SimpleDraweeView imageView = new SimpleDraweeView(mContext);
            imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(IMG_SIZE, IMG_SIZE));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundResource(R.drawable.bg_square_line);
            // The one-pixel padding lets the bg_square_line background show as a border around the
            // cropped image.
            imageView.setPadding(1, 1, 1, 1);
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(model.image).load(imageView);
            ll_images.addView(imageView);

            // Each image is followed by a spacer SPACE_WIDTH wide and 1 pixel tall, so three goods
            // add six children, including a spacer after the last image.
            View space = new View(mContext);
            space.setLayoutParams(new LinearLayoutCompat.LayoutParams(SPACE_WIDTH, 1));
            ll_images.addView(space);
        }
    }
}
