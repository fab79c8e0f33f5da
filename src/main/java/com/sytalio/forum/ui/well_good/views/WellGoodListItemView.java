/*
 * One row of the list: a square image plus title, summary, review count and view count. After
 * binding, initViews sizes the image and puts a click handler on the whole row. setData stores the
 * item, fills the texts and starts the image load. A click opens the detail screen for the stored
 * item's id.
 */
package com.sytalio.forum.ui.well_good.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.DisplayUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.well_good.WellGoodListResp;
import com.sytalio.forum.ui.well_good.WellGoodDetailActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.well_good_list_item_view)
public class WellGoodListItemView extends LinearLayout {

    /**
     * Computed once, when the class loads, using integer math that truncates: a 1080 px screen
     * gives 1080*33 = 35640, then /75 = 475.
     */
    static int width = DisplayUtil.getScreenWidth() * 33 / 75;

    @ViewById
    TextView tv_title; // 标题
    @ViewById
    TextView tv_content; //说明
    @ViewById
    TextView tv_comment_nums; // 评价数量
    @ViewById
    TextView tv_view_nums; //浏览数量
    @ViewById
    SimpleDraweeView iv_icon;

    Context mContext;
    /**
     * Made once per view in init and reused for every image load in setData.
     */
    private ReSize reSize;

    WellGoodListResp wellGoodListResp = null;

    public WellGoodListItemView(Context context) {
        super(context);
        init(context);
    }

    public WellGoodListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WellGoodListItemView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public static WellGoodListItemView getView(Context context) {
        return WellGoodListItemView_.build(context);
    }

    private void init(Context context) {
        mContext = context;
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    /**
     * Width and height get the same value so the image is square; this relies on the layout params
     * already existing after inflation.
     */
    @AfterViews
    void initViews() {
        iv_icon.getLayoutParams().width = width;
        iv_icon.getLayoutParams().height = width;
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Guards taps that arrive before setData or after a null item; nothing is launched
                // then.
                if (wellGoodListResp != null)
                    WellGoodDetailActivity.launch(mContext, wellGoodListResp.id);
            }
        });
    }

    public void setData(WellGoodListResp data) {
        wellGoodListResp = data;
        // On null the reference is cleared so clicks do nothing, but the previous texts and image
        // stay on screen.
        if (wellGoodListResp == null) {
            return;
        }
        tv_title.setText(data.title);
        tv_content.setText(data.summary);
        tv_comment_nums.setText(String.valueOf(data.comment_num));
        tv_view_nums.setText(String.valueOf(data.view_num));
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(data.image)
                .load(iv_icon);
    }

}
