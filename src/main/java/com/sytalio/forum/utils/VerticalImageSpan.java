/*
 * An ImageSpan that draws its image centred on the vertical midpoint of the text's ascent and
 * descent, instead of aligning it to the bottom or baseline.
 */
package com.sytalio.forum.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * 垂直居中的ImageSpan
 */
public class VerticalImageSpan extends ImageSpan {


    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public VerticalImageSpan(Bitmap b) {
        super(b);
    }

    /**
     * 重写这个方法实现图片与文字对齐
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        /*
         FontMetricsInt.ascent 为负，两倍基线加上 ascent 与 descent，除以 2 即为文本的垂直中线
        */
        int doubleCenterY = fm.descent + y + y + fm.ascent;
        /*
         getDrawble().getBounds().bottom 为图片的高度
         */
        int transY = (doubleCenterY) / 2 - b.getBounds().bottom / 2;
        // For example, baseline y=40, ascent -30 and descent 8 give doubleCenterY 58, so the text
        // centre is at 29. A 20px-high image then gets transY 29 - 10 = 19 and spans 19 to 39.
        // save() and restore() keep this shift from affecting later drawing.
        canvas.save();
        //画布平移   后续绘制坐标都基于canvas坐标系(0,0)平移
        /*
         这里的x为该span在行内的水平起始位置
         */
        canvas.translate(x, transY);
        //把图片绘制到画布(0,0)点上
        b.draw(canvas);
        //恢复之前的 canvas  当前坐标系为view坐标系
        canvas.restore();
    }
}
