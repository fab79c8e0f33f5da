/*
 * Builds the list adapter for a report detail screen whose rows are EreportTypeWrapModel wrappers,
 * each drawn by one of three delegates. Each delegate claims a row by checking a different field
 * of the wrapper: commentResp for a reply, typeModel for a titled section with images, and
 * allComment for a fixed all-comments row.
 */
package com.sytalio.forum.ui.evaluate.trial.adapter;

import android.content.Context;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.sytalio.forum.entity.evaluate.EreportTypeWrapModel;
import com.sytalio.forum.ui.evaluate.trial.adapter.delegate.EReportAllCommentDelegate;
import com.sytalio.forum.ui.evaluate.trial.adapter.delegate.EReportCommentDelegate;
import com.sytalio.forum.ui.evaluate.trial.adapter.delegate.EReportTypeDelegate;

public class EReportDetailAdapter extends MultipleTypeListAdapter<EreportTypeWrapModel> {
    @Override
    protected IAdapterDelegateManager<EreportTypeWrapModel> createDelegateManager() {
        return new DefaultAdapterDelegateManager<EreportTypeWrapModel>();
    }

    public EReportDetailAdapter(Context context) {
        super(context);
        // The three delegates share the adapter's inherited context, so they are registered only
        // after super(context) has run.
        delegateManager.addDelegate(new EReportCommentDelegate(mContext));
        delegateManager.addDelegate(new EReportTypeDelegate(mContext));
        delegateManager.addDelegate(new EReportAllCommentDelegate(mContext));
    }

}
