/*
 * Keeps a context and, when onCreateView is called, inflates the pull-to-refresh layout as the
 * root view, storing it in mRootView.
 */
package com.sytalio.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class DetailsFragment {

    Context mContext;
    View mRootView;

    public DetailsFragment(Context context) {
        mContext = context;
    }

    public View onCreateView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.common_pulltorefresh_layout, null);
        return mRootView;
    }

}
