/*
 * Loads a set of image URLs into the ImageView children of a grid, choosing for each view a size
 * variant that matches its width. getImageView collects the grid's children, in order, into
 * imageViews. setData then walks the first imageCount of them and loads the URL that getImageUrl
 * picks from each view's width. imageGrid, imageModel and imageCount must be set, and getImageView
 * run, before setData.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.common.log.ErrorLogger;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResourceHelper;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.mine.ImageModel;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

public class StatusView extends LinearLayout {

    Context context;

    ArrayList<String> imageUrls = new ArrayList<String>();
    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
    private GridLayout imageGrid;
    private ImageModel imageModel;
    private int imageCount;
    int[] itemLayouts = {R.layout.status_item_view1, R.layout.status_item_view2, R.layout.status_item_view3, R.layout.status_item_view4,
            R.layout.status_item_view5, R.layout.status_item_view6, R.layout.status_item_view7, R.layout.status_item_view8, R.layout.status_item_view9};

    /**
     * Read from resources once, when the class loads. getImageUrl compares them with a view width
     * for exact equality.
     */
    public static final int imgHeight1 = ResourceHelper.getDimen(R.dimen.status_img_height1);
    public static final int imgHeight2 = ResourceHelper.getDimen(R.dimen.status_img_height2);
    public static final int imgHeight3 = ResourceHelper.getDimen(R.dimen.status_img_height3);

    public StatusView(Context context) {
        super(context);
        setContext(context);

    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void getImageView() {
        int count = imageGrid.getChildCount();
        imageViews.clear();
        for (int i = 0; i < count; i++) {
            // Assumes every child of the grid is an ImageView.
            ImageView imageView = (ImageView) imageGrid.getChildAt(i);
            imageViews.add(imageView);
        }
    }

    private void setData(ArrayList<String> imgs) {
        // imgs is only checked for being non-empty. The loop bound comes from imageCount, so
        // imageViews must hold at least imageCount views or get throws.
        if (imgs.size() > 0) {
            for (int i = 0; i < imageCount; i++) {
                ImageView imageView = imageViews.get(i);
                String url = getImageUrl(getViewSize(imageView), i);
                ImageLoader.displayImage(url, imageView);
            }
        }
    }

    // Picks the thumbnail variant matching the view size, falling back to the original image.
    private String getImageUrl(int size, int i) {
        // The original image is the fallback, and it must exist for index i because it is read
        // outside the try. If a variant list is too short for i, the exception is logged and this
        // fallback is returned.
        String url = imageModel.images.get(i);
        try {
            // The mapping runs in reverse: imgHeight1 selects imgs3 and imgHeight3 selects imgs1.
            // For example, a width equal to imgHeight2 returns imgs2.get(i), and a width matching
            // none of the three returns the original.
            if (size == imgHeight1) {
                url = imageModel.imgs3.get(i);
            } else if (size == imgHeight2) {
                url = imageModel.imgs2.get(i);
            } else if (size == imgHeight3) {
                url = imageModel.imgs1.get(i);
            }
        } catch (Exception e) {
            ErrorLogger.log(StatusView.class, "getImageUrl " + e.getMessage());
            LogUtil.e(e.getMessage());
        }
        LogUtil.d("getImageUrl  %s", url);
        return url;
    }

    private int getViewSize(ImageView imageView) {
        // Uses the width that Universal Image Loader's ImageViewAware reports for the view. It
        // must equal a dimension exactly to select a variant.
        return new ImageViewAware(imageView).getWidth();
    }
}
