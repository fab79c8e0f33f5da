/*
 * Typed view lookups and null-tolerant visibility helpers. The lookup methods cast the result of
 * findViewById to whatever type V the caller's assignment implies, so a mismatched type shows up
 * as a ClassCastException at the call site, and a missing id yields null.
 */
package com.gm.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.gm.common.context.GlobalContext;

public class ViewUtil {
    @SuppressWarnings("unchecked")
    public static <V extends View> V find(Activity activity, int rId) {
        return (V) activity.findViewById(rId);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View view, int rId) {

        return (V) view.findViewById(rId);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V getView(View view, int rId) {
        return (V) view.findViewById(rId);
    }

    public static <V extends View> V findView(View view, int rId) {
        return getView(view, rId);
    }

    public static <V extends View> V findById(View view, int rId) {
        return getView(view, rId);
    }

    /**
     * A null view is ignored, and visibility is written only when it is not already GONE.
     */
    public static void viewGone(View gv) {
        if (gv == null)
            return;
        if (gv.getVisibility() != View.GONE) {
            gv.setVisibility(View.GONE);
        }
    }

    public static boolean isGone(View gv) {
        if (gv != null && gv.getVisibility() == View.GONE)
            return true;
        return false;
    }

    public static void setVisible(View gv) {
        if (gv == null)
            return;
        if (gv.getVisibility() != View.VISIBLE) {
            gv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null view counts as neither gone nor visible, because both checks return false for it.
     */
    public static boolean isVisable(View gv) {
        if (gv == null || gv.getVisibility() != View.VISIBLE)
            return false;
        return true;
    }

    public static View inflate(Context context, int rId) {
        // With a null parent, layout parameters declared on the inflated root are not applied.
        return View.inflate(context, rId, null);
    }

    public static View inflate(int rId) {
        return inflate(GlobalContext.getContext(), rId);
    }
}
