/*
 * Shared base for the search-result row delegates. It holds the Context used to build row views
 * and open detail screens, and attaches the click handler that sends a row's tap to its model's
 * launchDetail.
 */
package com.sytalio.forum.ui.search.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.sytalio.forum.entity.search.SearchResultModel;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public abstract class BaseSearchDelegate {

    public Context mContext;

    public BaseSearchDelegate(Context context) {
        mContext = context;
    }

    /**
     * Called on every bind, so a recycled row's listener is replaced and always points at its
     * current position and list.
     */
    public void launchDetail(final View view, final int position, @NonNull final ArrayList<SearchResultModel> items) {

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                items.get(position).launchDetail(mContext);
            }
        });
    }
}
