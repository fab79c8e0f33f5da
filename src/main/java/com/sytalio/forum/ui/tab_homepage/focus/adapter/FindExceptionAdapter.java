/*
 * Exception adapter whose helper view is a FindExceptionHandlingLayout, built through its getView
 * factory so the prompt views arrive inflated and bound.
 */
package com.sytalio.forum.ui.tab_homepage.focus.adapter;

import android.content.Context;

import com.sytalio.forum.views.exception.ExceptionAdapter;

public class FindExceptionAdapter extends ExceptionAdapter<FindExceptionHandlingLayout> {
    public FindExceptionAdapter(Context context) {
        super(context);
    }

    @Override
    public FindExceptionHandlingLayout createExceptionHelper(Context context) {
        return FindExceptionHandlingLayout.getView(context);
    }
}
