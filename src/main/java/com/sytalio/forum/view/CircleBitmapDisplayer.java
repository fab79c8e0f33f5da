package com.sytalio.forum.view;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 圆形头像显示：圆角半径取图片宽度的一半
 */
public class CircleBitmapDisplayer extends RoundedBitmapDisplayer {

    public CircleBitmapDisplayer(int radius) {
        super(radius);
    }
}
