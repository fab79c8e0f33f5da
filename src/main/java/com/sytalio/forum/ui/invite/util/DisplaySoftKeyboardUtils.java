/*
 * Hides the soft keyboard when the user presses down outside the focused text field; an activity
 * calls it with its touch events. Touching any view in the exempt list stops the check, so the
 * keyboard stays up.
 */
package com.sytalio.forum.ui.invite.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public class DisplaySoftKeyboardUtils {

    public final static void hideInputWhenTouchOtherView(Activity activity, MotionEvent event, List<View> noNeedClearFocusViews) {
        // Only the initial press is checked, so moves and releases within the same gesture never
        // hide the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch on any exempt view returns before the focused view is even looked at.
            if (noNeedClearFocusViews != null && !noNeedClearFocusViews.isEmpty()) {
                for (int index = 0; index < noNeedClearFocusViews.size(); index++) {
                    View view = noNeedClearFocusViews.get(index);
                    if (isTouchView(view, event)) {
                        return;
                    }
                }
            }
            View v = activity.getCurrentFocus();
            // isShouldHideInput is false for a null focus, so v is non-null past this check.
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }

    public final static boolean isTouchView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        // Bounds come from the view's window location plus its size. For example, a view at left
        // 100 with width 200 spans x from 100 to 300.
        int[] l = {0, 0};
        view.getLocationInWindow(l);
        int left = l[0],
                top = l[1],
                bottom = top + view.getHeight(),
                right = left + view.getWidth();
        // The comparisons are strict, so a touch exactly on an edge, such as x of 100 or 300
        // above, counts as outside.
        if (event.getRawX() > left && event.getRawX() < right
                && event.getRawY() > top && event.getRawY() < bottom) {
            // 点击的是输入框区域，保留点击EditText的事件
            return true;
        }
        return false;
    }

    public final static boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can cause hiding. A touch inside it returns false, so the
        // keyboard stays up.
        if (v != null && (v instanceof EditText)) {
            return !isTouchView(v, event);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
}
