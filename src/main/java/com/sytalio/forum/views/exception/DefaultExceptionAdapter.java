/*
 * Uses DefaultExceptionHandlingLayout, built through its getView factory so its widgets are bound,
 * as the single row's helper.
 */
package com.sytalio.forum.views.exception;

import android.content.Context;

/**
 * 默认处理异常的adapter
 */
public class DefaultExceptionAdapter extends ExceptionAdapter<DefaultExceptionHandlingLayout> {
    public DefaultExceptionAdapter(Context context) {
        super(context);
    }

    @Override
    public DefaultExceptionHandlingLayout createExceptionHelper(Context context) {
        return DefaultExceptionHandlingLayout.getView(context);
    }
}
