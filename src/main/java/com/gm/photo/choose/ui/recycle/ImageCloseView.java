/*
 * A fixed square thumbnail of WIDTH_DP with a close icon pinned to its top-right corner. Every
 * constructor builds both child views. initAddBg turns the cell into an "add picture" tile with
 * the close icon gone. initCloseView shows the close icon and loads an image, choosing the HTTP or
 * FILE loader from the URL prefix.
 */
package com.gm.photo.choose.ui.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.utils.ImageLoaderType;
import com.gm.photo.choose.R;

public class ImageCloseView extends RelativeLayout {
    public static final int WIDTH_DP = 75;
    public ImageView mImageView;
    public ImageView mCloseButton;
    /**
     * Field initializers run after the superclass constructor but before the constructor body, so
     * width is already set when initView reads it.
     */
    public int width = GMViewUtil.dip2px(getContext(),WIDTH_DP);
    public ImageCloseView(Context context) {
        super(context);
        initView(width,width);
    }

    public ImageCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(width,width);
    }

    public ImageCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(width,width);
    }

     void initView(int width,int height) {
        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This unqualified LayoutParams resolves to RelativeLayout.LayoutParams, which is
        // inherited as a nested class.
        LayoutParams lp = new LayoutParams(width,height);
        this.addView(mImageView,lp);
        mCloseButton = new ImageView(getContext());
        RelativeLayout.LayoutParams buttonLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        buttonLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mCloseButton.setLayoutParams(buttonLP);
        // It is added after the image, so it is drawn on top of it.
        this.addView(mCloseButton);

    }
    
    public void initAddBg(){
        mImageView.setImageResource(R.drawable.selector_add_picture);
        mCloseButton.setVisibility(View.GONE);
    }
    
    public void initCloseView(String imgUrl){
        mCloseButton.setVisibility(VISIBLE);
        mCloseButton.setImageResource(R.drawable.send_bottom_delete_picture);
        if(imgUrl.trim().startsWith("http")){
            GMImageLoaderIUtil.loadImage(imgUrl,mImageView,ImageLoaderType.HTTP);
        }else{
            GMImageLoaderIUtil.loadImage(imgUrl,mImageView,ImageLoaderType.FILE);
        }
    }
}
