/*
 * Makes ClickableSpans in a TextView respond to touch: it maps the touch point to a character
 * offset and calls that span's onClick when the finger lifts.
 */
package com.sytalio.forum.ui.detail.views;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class CustomTextViewOnTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View widget, MotionEvent event) {

        TextView widgetToUse = (TextView) widget;
        CharSequence text = widgetToUse.getText(); // 获取TextView中的文字
        Spannable stext = Spannable.Factory.getInstance().newSpannable(text); // 将TextView中的文字转换成可操作的Spanned对象
        TextView buffer = widgetToUse;

        // DOWN over a link is consumed as well, so the matching UP still reaches this listener;
        // other actions and touches off a link return false.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Convert view coordinates into layout coordinates by removing padding and adding
            // scroll.
            x -= widgetToUse.getTotalPaddingLeft();
            y -= widgetToUse.getTotalPaddingTop();

            x += widgetToUse.getScrollX();
            y += widgetToUse.getScrollY();

            Layout layout = widgetToUse.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only the first span at the offset is clicked.
                    link[0].onClick(buffer);
                }
                return true;
            }
        }
        return false; // 返回false系统会自动处理点击事件
    }

}
