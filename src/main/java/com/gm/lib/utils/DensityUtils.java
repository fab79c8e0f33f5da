package com.gm.lib.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.utils.DisplayUtil;

/**
 * 同 DisplayUtil。
 */
public class DensityUtils extends DisplayUtil {

    /**
     * 让 view 占满屏宽，高度按 widthRatio:heightRatio 计算。
     */
    public static void setViewRatio(Context context, View view, int widthRatio, int heightRatio) {
        int width = getScreenWidth(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, width * heightRatio / widthRatio);
        } else {
            params.width = width;
            params.height = width * heightRatio / widthRatio;
        }
        view.setLayoutParams(params);
    }
}
