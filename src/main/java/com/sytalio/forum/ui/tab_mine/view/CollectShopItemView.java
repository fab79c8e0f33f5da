/*
 * Shows one collected brand as a row with its name and its logo, loaded into the drawee view
 * through ImageLoader. As in the goods row, isLastItem chooses between a divider background with
 * the inner divider hidden and a white background with the divider shown.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResourceUtils;
import com.gm.image.loader.options.ImageOptions;
import com.gm.image.loader.options.ImageOptionsFactory;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectBrandlistResp;
import com.sytalio.forum.utils.image.ImageLoader;

public class CollectShopItemView extends LinearLayout {

    private Context context;

    ImageOptions imageBuilder;

    SimpleDraweeView logoView;

    TextView nameView;

    View dividerView;

    public static CollectShopItemView newInstance(Context context) {
        return CollectShopItemViewFactory.build(context);
    }

    public CollectShopItemView(Context context) {
        this(context, null);
    }

    public CollectShopItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectShopItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The sized options target a third of the default display width using integer division,
        // for example 360 pixels on a 1080-pixel-wide display.
        imageBuilder = ImageOptionsFactory.sizedOptions(this.context, ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3);
    }

    public void reset() {

    }

    public void setData(CollectBrandlistResp item,boolean isLastItem) {
        nameView.setText(item.brand_name);
        ImageLoader.with(context).options(ImageOptionsFactory.defaultOptions(context)).load(item.logo).into(logoView);
        // Both branches set the divider visibility and the background, so the row's look depends
        // only on the latest call; INVISIBLE keeps the divider's space in the layout.
        if (isLastItem){
            setBackgroundResource(R.drawable.bg_common_divider);
            dividerView.setVisibility(View.INVISIBLE);
        }else {
            dividerView.setVisibility(View.VISIBLE);
            setBackgroundColor(ResourceUtils.getColor(R.color.white));
        }

    }


}
