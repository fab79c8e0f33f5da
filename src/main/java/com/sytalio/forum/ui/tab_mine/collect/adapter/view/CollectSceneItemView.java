/*
 * Draws one collected scene row, showing its name and its image loaded at a square size. The
 * caller says whether the row is last: the last row hides its divider but keeps its space and
 * takes the bg_common_divider background, while other rows show the divider on a white background.
 * Build instances through getView so the fields are bound before setData runs.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectSceneListResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.collect_scene_list_item)
public class CollectSceneItemView extends LinearLayout {

    @ViewById SimpleDraweeView iv_scene_image;           // 情景图片
    @ViewById TextView tv_scene_name;                    // 情景名称
    @ViewById View divider;                              // ListView 中的分割线
    ReSize reSize;
    Context mContext;

    public static CollectSceneItemView getView(Context context) {
        return CollectSceneItemView_.build(context);
    }

    public CollectSceneItemView(Context context) {
        this(context, null);
    }

    public CollectSceneItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectSceneItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // reSize is computed once here, while setData asks ImageSizeUtil for the square size again
        // on every call.
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    public void setData(CollectSceneListResp item, boolean isLast) {
        // 情境名称
        tv_scene_name.setText(item.name);

        // 情境图片
        ImageLoaderUtil.init(mContext).withResize(ImageSizeUtil.getSquareReSize3(mContext)).withUrl(item.image).load(
                iv_scene_image);

        // Both branches reset the divider and the background, because a reused row may still carry
        // the last-row look from an earlier position.
        if (isLast) {
            divider.setVisibility(INVISIBLE);
            setBackgroundResource(R.drawable.bg_common_divider);
        } else {
            divider.setVisibility(VISIBLE);
            setBackgroundColor(ResUtil.getColor(R.color.white));
        }
    }

    /**
     * This hook runs once the fields are bound. Its body is empty, so binding adds no extra setup.
     */
    @AfterViews
    public void initView() {
    }
}
