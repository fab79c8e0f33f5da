/*
 * Renders the all-comments row of the report detail list, chosen for any wrapper whose allComment
 * field is set. The row is inflated from a fixed layout and binds no item data, so a recycled view
 * is returned unchanged.
 */
package com.sytalio.forum.ui.evaluate.trial.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EreportTypeWrapModel;

import java.util.ArrayList;

public class EReportAllCommentDelegate implements IAdapterDelegate<EreportTypeWrapModel> {

    Context mContext;

    public EReportAllCommentDelegate(Context context) {
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<EreportTypeWrapModel> items, int position) {
        return items.get(position).allComment != null;
    }

    @Override
    public View getView(int position, View contentView, @NonNull ArrayList<EreportTypeWrapModel> data) {
        if (contentView == null) {
            // Inflated without a parent, so the layout's root gets no parent-based layout params.
            contentView = View.inflate(mContext, R.layout.trial_exp_all_comment, null);
        }
        return contentView;
    }
}
