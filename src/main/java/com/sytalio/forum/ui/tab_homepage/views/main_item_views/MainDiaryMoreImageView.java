/*
 * Shows a diary entry as one large image next to a column of two smaller ones, plus the total
 * image count, as a homepage list item. MainDiaryMoreImageView_ binds the view fields after
 * inflation. setImageSize fixes the row and column sizes from the screen width. setData loads the
 * three images with one square resize, computed once in init.
 */
package com.sytalio.forum.ui.tab_homepage.views.main_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.MainItemParentView;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.main_diary_more_image_view)
public class MainDiaryMoreImageView extends MainItemParentView {

    @ViewById
    SimpleDraweeView iv_diary_main, iv_diary_top, iv_diary_bottom;
    @ViewById
    TextView tv_image_count;
    @ViewById
    LinearLayout ll_more_container, ll_container;

    Context mContext;
    /**
     * Square size from ImageSizeUtil.getSquareReSize2, shared by all three image loads.
     */
    private ReSize reSize;

    public MainDiaryMoreImageView(Context context) {
        super(context);
        init(context);
    }

    public MainDiaryMoreImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainDiaryMoreImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        reSize = ImageSizeUtil.getSquareReSize2(mContext);
    }

    public void setData(String imgUrl, ArrayList<String> imgUrls) {

        // Needs at least three URLs, even though only the first two fill the small slots; the
        // large slot takes imgUrl. With fewer URLs, a null list or an empty imgUrl, nothing is
        // updated.
        if (!StringUtils.isEmpty(imgUrl) && imgUrls != null && imgUrls.size() >= 3) {
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(imgUrl).load(iv_diary_main);

            // Shows the full list size: five URLs give "5".
            tv_image_count.setText(imgUrls.size() + "");

            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(imgUrls.get(0)).load(iv_diary_top);
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(imgUrls.get(1)).load(iv_diary_bottom);

        }

    }

    public void setImageSize() {
        // Only ll_container is null-checked. ll_more_container is looked up in the same
        // onViewChanged pass.
        if (ll_container != null) {
            GMViewUtil.setViewSize(mContext, ll_container, 15, 7);
            // Multiplying before dividing keeps integer precision. On a 1080-pixel-wide display,
            // width = 3240 / 8 = 405 and itemWidth = (405 - 2) / 2 = 201, so the column is 405
            // high and 201 wide.
            int width = GMViewUtil.getDisplayWidth(mContext) * 3 / 8;
            int itemWidth = (width - 2) / 2;
            ll_more_container.getLayoutParams().height = width;
            ll_more_container.getLayoutParams().width = itemWidth;

        }
    }

}
