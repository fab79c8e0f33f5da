/*
 * Shows report list entries as EvaluateReportItemView rows. It reuses a recycled row when the list
 * passes one back and otherwise builds a new one with a divider background and padding. The item
 * at the position is bound on every call, so recycled rows always show current data.
 */
package com.sytalio.forum.ui.evaluate.trial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EreportListModel;
import com.sytalio.forum.ui.evaluate.view.EvaluateReportItemView;

/**
 * 试用报告列表Adapter
 */
public class TrialExpAdapter extends ArrayListAdapter<EreportListModel> {

    public TrialExpAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EreportListModel item = getItem(position);

        EvaluateReportItemView view = null;

        // Styling happens only on creation: a recycled row already carries the background and the
        // 10, 10, 10, 15 dp padding (left, top, right, bottom).
        if (convertView == null) {
            view = EvaluateReportItemView.getView(mContext);
            view.setBackgroundResource(R.drawable.bg_common_divider);
            view.setPadding(GMViewUtil.dip2px(mContext, 10), GMViewUtil.dip2px(mContext, 10), GMViewUtil.dip2px(mContext, 10), GMViewUtil.dip2px(mContext, 15));
        } else {
            // The cast relies on recycled views coming from this method, which only ever returns
            // EvaluateReportItemView.
            view = (EvaluateReportItemView) convertView;
        }
        view.setData(item);
        return view;
    }
}
