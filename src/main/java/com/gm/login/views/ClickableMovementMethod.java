/*
 * Routes taps inside a TextView to clickable text spans and to clickable image spans. A shared
 * instance maps each down or up event to a character offset. It highlights the tapped span on down
 * and fires its onClick on up.
 */
package com.gm.login.views;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableMovementMethod extends LinkMovementMethod {
	
	
	private static ClickableMovementMethod sInstance;
	
	/**
	 * Created lazily on the first call and reused afterwards. The class keeps no per-widget state,
	 * so one instance can serve many TextViews.
	 */
	public static ClickableMovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new ClickableMovementMethod();

        return sInstance;
    }
	
	 @Override
     public boolean onTouchEvent(TextView widget, Spannable buffer,
                                 MotionEvent event) {
         int action = event.getAction();

         if (action == MotionEvent.ACTION_UP ||
             action == MotionEvent.ACTION_DOWN) {
             int x = (int) event.getX();
             int y = (int) event.getY();

             // Converts the touch point to layout coordinates by subtracting the padding offset
             // and then adding the scroll; for example, x 50 with 10 left padding and no scroll
             // gives 40.
             x -= widget.getTotalPaddingLeft();
             y -= widget.getTotalPaddingTop();

             x += widget.getScrollX();
             y += widget.getScrollY();

             Layout layout = widget.getLayout();
             int line = layout.getLineForVertical(y);
             int off = layout.getOffsetForHorizontal(line, x);
             ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
             ClickableImageSpan[] images  = buffer.getSpans(off, off, ClickableImageSpan.class);
             

             // Text links take priority over images when both cover the same offset, and only the
             // first span found of each kind is used.
             if (links.length != 0) {
                 if (action == MotionEvent.ACTION_UP) {
                     links[0].onClick(widget);
                 } else if (action == MotionEvent.ACTION_DOWN) {
                     Selection.setSelection(buffer,
                         buffer.getSpanStart(links[0]),
                         buffer.getSpanEnd(links[0]));
                 }
                 return true;
             }else if (images.length != 0) {
            	 if (action == MotionEvent.ACTION_UP) {
            		 images[0].onClick(widget);
            	 } else if (action == MotionEvent.ACTION_DOWN) {
            		 Selection.setSelection(buffer,
            				 buffer.getSpanStart(images[0]),
            				 buffer.getSpanEnd(images[0]));
            	 }
            	 return true;
             } else {
                 // A down or up outside any span clears the selection and leaves the event
                 // unconsumed. Other actions, such as moves, return false without any handling.
                 Selection.removeSelection(buffer);
             }
         }

         return false;
     }

}
