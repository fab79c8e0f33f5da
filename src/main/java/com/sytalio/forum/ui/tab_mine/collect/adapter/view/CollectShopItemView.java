/*
 * Shows one collected brand: its name, its logo loaded at a square size, and a divider whose state
 * depends on whether the row is last in the list.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectBrandlistResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.collect_shop_list_item)
public class CollectShopItemView extends LinearLayout {

    private Context mContext;

    @ViewById
    TextView tv_shop_name;

    @ViewById
    SimpleDraweeView iv_shop_icon;

    @ViewById
    View divider;

    ReSize reSize;

    public static CollectShopItemView getView(Context context) {
        return CollectShopItemView_.build(context);
    }

    public CollectShopItemView(Context context) {
        this(context, null);
    }

    public CollectShopItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectShopItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // A third of the default display width (for example, 1080 px gives 360) is passed to
        // ImageSizeUtil to derive reSize.
        int width = wm.getDefaultDisplay().getWidth() / 3;
        reSize = ImageSizeUtil.getHByWSize2(mContext, width);
    }

    @AfterViews
    public void initView() {
    }

    public void setData(CollectBrandlistResp item, boolean isLastItem) {
        tv_shop_name.setText(item.brand_name);

        ImageLoaderUtil.init(mContext).withResize(ImageSizeUtil.getSquareReSize3(mContext)).withUrl(item.logo).load(iv_shop_icon);

        // Both branches set the background and the divider, so a reused row that was last before
        // is reset. INVISIBLE hides the divider but keeps its space in the layout.
        if (isLastItem) {
            setBackgroundResource(R.drawable.bg_common_divider);
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
            setBackgroundColor(ResUtil.getColor(R.color.white));
        }
    }
}
