/*
 * Nests a Builder that extends AlertDialog.Builder with no added behaviour, so dialogs are built
 * the standard way.
 */
package com.sytalio.forum.views;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 应用内的确认对话框
 */
public class LDAlertDialog {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
