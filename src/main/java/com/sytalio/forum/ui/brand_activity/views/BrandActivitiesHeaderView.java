/*
 * Displays a brand activity header made of an image, a logo, a brand name and an expandable
 * description. Every constructor routes through init, which stores the context and computes two
 * resize specs once. The annotated view fields are filled by BrandActivitiesHeaderView_ after it
 * inflates the layout, so setHeader must run only after inflation or it will dereference unset
 * fields.
 */
package com.sytalio.forum.ui.brand_activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.brandactivitis.BrandActivityResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.brand_activities_header)
public class BrandActivitiesHeaderView extends RelativeLayout {

    @ViewById
    SimpleDraweeView iv_brand_icon, iv_brand_logo;
    @ViewById
    TextView tv_brand_name,expandable_text;
    @ViewById
    ImageButton expand_collapse;
    @ViewById
    ExpandableTextView expand_text_view;
    
    /**
     * Computed once per view in init and reused by every setHeader call: logoReSize is applied to
     * the logo and imageReSize to the brand image.
     */
    ReSize logoReSize,imageReSize;

    Context mContext;
    public BrandActivitiesHeaderView(Context context) {
        super(context);
        init(context);
    }

    public BrandActivitiesHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrandActivitiesHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext  = context;
        logoReSize = ImageSizeUtil.getHByWSize4(mContext);
        imageReSize = ImageSizeUtil.getSquareReSize1(mContext);
    }
    
    /**
     * A null response is ignored and leaves whatever the views already show. Otherwise the image
     * and logo are loaded through separate ImageLoaderUtil chains, and the name and description
     * are set directly.
     */
    public void setHeader(BrandActivityResp brandActivityResp){
        if (brandActivityResp != null){
            ImageLoaderUtil.init(mContext).withResize(imageReSize).withUrl(brandActivityResp.image).load(iv_brand_icon);
            ImageLoaderUtil.init(mContext).withResize(logoReSize).withUrl(brandActivityResp.logo).load(iv_brand_logo);
            tv_brand_name.setText(brandActivityResp.brand_name);
            expand_text_view.setText(brandActivityResp.desc);
        }
    }
}
