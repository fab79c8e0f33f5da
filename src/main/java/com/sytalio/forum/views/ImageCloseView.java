/*
 * Shows one image with a delete icon pinned to its top-right corner. Nothing is built in the
 * constructors: initView must be called with the image size before setImageRes, since it creates
 * the SimpleDraweeView and the close ImageView and wires the close click to the registered
 * OnDeleteListener. Images load through ImageLoaderUtil, which gets either a URL request or a
 * local-path request based on the path prefix.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ImageCloseView extends RelativeLayout {


    public SimpleDraweeView mImageView;
    public ImageView mCloseButton;
    /**
     * May stay null or be set later; the click handler reads it at click time, so setting it after
     * initView still takes effect.
     */
    OnDeleteListener onDeleteListener;


    public ImageCloseView(Context context) {
        this(context, null);
    }

    public ImageCloseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Each call adds another image and close button, so this should run once per view.
     */
    public void initView(int width, int height) {
        mImageView = new SimpleDraweeView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width,
                height);
        // The image is added first, so the close button added after it is drawn on top.
        addView(mImageView, params);

        mCloseButton = new ImageView(getContext());
        mCloseButton.setImageResource(R.drawable.ic_upload_delete_img);
        mCloseButton.setBackgroundDrawable(null);
        params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(mCloseButton, params);

        mCloseButton.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to VdsAgent before handing it to the listener.
                VdsAgent.onClick(this, v);
                if (onDeleteListener != null) onDeleteListener.onDelete();
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }


    public void setImageRes(String path) {
        if (path == null) return;

        if (path.toLowerCase().startsWith("http")) {
            ImageLoaderUtil.init(getContext()).withUrl(path).load(mImageView);
        } else {
            // 本地图片
            ImageLoaderUtil.init(getContext()).withUrl(path, 1).load(mImageView);
        }

    }


    public interface OnDeleteListener {
        void onDelete();
    }

}
