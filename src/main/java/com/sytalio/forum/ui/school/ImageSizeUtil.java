/*
 * Sizes school image views by passing the view, the application context from GlobalContext and a
 * fixed pair of numbers to GMViewUtil.setViewSize, with one pair for main images and another for
 * scene images.
 */
package com.sytalio.forum.ui.school;

import android.widget.ImageView;

import com.gm.common.context.GlobalContext;
import com.gm.lib.utils.GMViewUtil;

public class ImageSizeUtil {

    public static void setSchoolMainImage(ImageView imageView) {
        GMViewUtil.setViewSize(GlobalContext.getContext(), imageView, 5, 3);
    }

    public static void setSchoolSceneImage(ImageView imageView) {
        GMViewUtil.setViewSize(GlobalContext.getContext(), imageView, 15, 7);
    }

}
