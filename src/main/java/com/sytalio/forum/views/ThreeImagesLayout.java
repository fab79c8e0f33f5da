/*
 * Horizontal row of up to three images filled from a list, an array or varargs of URLs. No URLs
 * hides the whole row. One or two URLs show those images and set the remaining slots INVISIBLE.
 * Three or more show only the first three. Each image loads through ImageLoaderUtil with a square
 * resize computed once in the constructor. The image and divider fields are assigned only by the
 * subclass ThreeImagesLayout_ after inflation.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Description : 多图展示控件
 */
@EViewGroup(R.layout.three_images_layout)
public class ThreeImagesLayout extends LinearLayout {

    /**
     * These stay null until ThreeImagesLayout_.onViewChanged runs, so the show and margin methods
     * need a bound instance.
     */
    @ViewById
    SimpleDraweeView iv_first, iv_second, iv_third;

    @ViewById
    View divider1, divider2;

    Context mContext;

    ReSize reSize;

    public ThreeImagesLayout(Context context) {
        this(context, null);
    }

    public ThreeImagesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeImagesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setOrientation(HORIZONTAL);
        // init must run first, because the resize is computed from mContext.
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * 规则如下：
     * 0张图片：隐藏
     * 1张图片：显示第一张图片
     * 2张图片：显示前两张图片
     * 3或3+张图片：显示前3张图片
     */
    public void setImages(ArrayList<String> images) {
        if (CollectionUtil.isListMoreOne(images)) {
            setVisibility(VISIBLE);
            int size = images.size();

            if (size == 1) {
                showOne(images.get(0));

            } else if (size == 2) {
                showTwo(images.get(0), images.get(1));

            } else {
                // Three or more images: for example, five URLs show the first three and ignore the
                // rest.
                showThree(images.get(0), images.get(1), images.get(2));

            }

        } else {
            showNone();
        }
    }

    public void setImages(String[] images) {
        if (images == null || images.length <= 0) {
            showNone();
            return;
        }

        setVisibility(VISIBLE);
        int size = images.length;

        if (size == 1) {
            showOne(images[0]);

        } else if (size == 2) {
            showTwo(images[0], images[1]);

        } else {
            showThree(images[0], images[1], images[2]);

        }
    }

    /**
     * Same rules as the array form. Calling it with no arguments passes an empty array and hides
     * the row.
     */
    public void setImage(String... images) {
        if (images == null || images.length <= 0) {
            showNone();
            return;
        }

        setVisibility(VISIBLE);
        int size = images.length;

        if (size == 1) {
            showOne(images[0]);

        } else if (size == 2) {
            showTwo(images[0], images[1]);

        } else {
            showThree(images[0], images[1], images[2]);

        }
    }

    /**
     * 0张图片：隐藏控件
     */
    public void showNone() {
        setVisibility(View.GONE);
    }

    /**
     * 1张图片：显示第一张图片
     */
    public void showOne(String url1) {
        setVisibility(View.VISIBLE);
        iv_first.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the space of the unused slots in the row.
        iv_second.setVisibility(View.INVISIBLE);
        iv_third.setVisibility(View.INVISIBLE);
        loadImage(url1, iv_first);
    }

    /**
     * 2张图片：显示前两张图片
     */
    public void showTwo(String url1, String url2) {
        setVisibility(View.VISIBLE);
        iv_first.setVisibility(View.VISIBLE);
        iv_second.setVisibility(View.VISIBLE);
        iv_third.setVisibility(View.INVISIBLE);
        loadImage(url1, iv_first);
        loadImage(url2, iv_second);
    }

    /**
     * 必须>=3张图片
     * 显示前3张图片
     */
    public void showThree(String url1, String url2, String url3) {
        setVisibility(View.VISIBLE);
        iv_first.setVisibility(View.VISIBLE);
        iv_second.setVisibility(View.VISIBLE);
        iv_third.setVisibility(View.VISIBLE);
        loadImage(url1, iv_first);
        loadImage(url2, iv_second);
        loadImage(url3, iv_third);
    }

    public void loadImage(String url, SimpleDraweeView imageView) {
        // Every image request uses the same square resize computed in the constructor.
        ImageLoaderUtil.init(mContext)
                .withResize(reSize)
                .withUrl(url)
                .load(imageView);
    }

    public void setImageMargin(int px) {
        // Sets the width of both divider views to the given pixel value. The cast works because
        // the dividers are children of this LinearLayout.
        LayoutParams param1 = (LayoutParams) divider1.getLayoutParams();
        param1.width = px;
        divider1.setLayoutParams(param1);

        LayoutParams param2 = (LayoutParams) divider2.getLayoutParams();
        param2.width = px;
        divider2.setLayoutParams(param2);
    }
}
