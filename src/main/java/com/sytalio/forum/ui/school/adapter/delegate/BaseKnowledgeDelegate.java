/*
 * Shared base for the knowledge list row delegates: keeps the Context passed in and gives them
 * launchDetail, which subclasses call after binding a row view.
 */
package com.sytalio.forum.ui.school.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.sytalio.forum.entity.school.KnowledgeDetailWrappModel;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public abstract class BaseKnowledgeDelegate {
    public Context mContext;

    public BaseKnowledgeDelegate(Context context) {
        this.mContext = context;
    }

    public void launchDetail(View view, final int position, @NonNull final ArrayList<KnowledgeDetailWrappModel> items) {
        // The listener is replaced on every bind, so a recycled view opens its current item; the
        // list is read when the tap happens, not when the row is bound.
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
