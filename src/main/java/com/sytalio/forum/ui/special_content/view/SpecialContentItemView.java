/*
 * Shows one special collection summary as an image and a title. getView returns the bound
 * underscore subclass, and every constructor routes through init to store the context and image
 * size. setData then loads both fields.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.special_content.SpecialSummaryModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.MainItemParentView;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.special_content_list_item)
public class SpecialContentItemView extends MainItemParentView {

    public static SpecialContentItemView getView(Context context) {
        return SpecialContentItemView_.build(context);
    }

    @ViewById
    SimpleDraweeView iv_special_img;
    @ViewById
    TextView tv_special_title;

    /**
     * Size comes from ImageSizeUtil.getHByWSize2; it is taken once in init and applied to each
     * image load.
     */
    private ReSize reSize;

    public SpecialContentItemView(Context context) {
        super(context);
        init(context);
    }

    public SpecialContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public SpecialContentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    Context mContext;

    private void init(Context context) {
        mContext = context;
        reSize = ImageSizeUtil.getHByWSize2(mContext);
    }

    // 精选集数据
    public void setData(SpecialSummaryModel data) {
        // Needs the fields bound by inflation first, so call this only on a view from getView or a
        // build method; the image request is sized by reSize.
        ImageLoaderUtil.init(mContext).withResize(reSize)
                .withUrl(data.image).load(iv_special_img);

        tv_special_title.setText(data.title);
    }
}
