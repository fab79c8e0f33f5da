/*
 * Makes links in a TextView fire only on a short tap: pressing a ClickableSpan selects its text
 * and records the time, and lifting within CLICK_DELAY milliseconds calls its onClick. A touch
 * that lands outside every link clears the selection and falls through to LinkMovementMethod's
 * default handling.
 */
package com.sytalio.forum.ui.notify_chat;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementClickMethod extends LinkMovementMethod {
    private static final long CLICK_DELAY = 500L;
    private long lastClickTime;
    private static LinkMovementClickMethod sInstance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            // Converts the touch point into text-layout coordinates by removing padding and adding
            // scroll, so the offset found matches the glyph under the finger.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                // 按下后在 CLICK_DELAY 内抬起才算点击，长按不触发
                if (action == MotionEvent.ACTION_UP) {
                    long currentClickTime = System.currentTimeMillis();
                    long ramainTime = currentClickTime - lastClickTime;
                    // Example: press at t and lift at t+300 ms, and the link fires; lift at t+700
                    // ms and nothing fires, though the event is still consumed.
                    if (ramainTime < CLICK_DELAY) {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    int start = buffer.getSpanStart(link[0]);
                    int end = buffer.getSpanEnd(link[0]);
                    Selection.setSelection(buffer, start, end);
                    lastClickTime = System.currentTimeMillis();
                }
                // Down and up on a link are both consumed so the default handling does not also
                // act on them.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Created lazily on first use; the one instance, and with it lastClickTime, is shared by every
     * widget that uses getInstance().
     */
    public static LinkMovementClickMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickMethod();
        }
        return sInstance;
    }
}
