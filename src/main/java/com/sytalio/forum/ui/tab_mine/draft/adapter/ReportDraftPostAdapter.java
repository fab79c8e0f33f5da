/*
 * Renders evaluation report drafts with the same DraftsItemView row used for post drafts, passing
 * the DraftReportModel at each position to setData.
 */
package com.sytalio.forum.ui.tab_mine.draft.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.evaluate.DraftReportModel;
import com.sytalio.forum.ui.tab_mine.draft.adapter.view.DraftsItemView;

public class ReportDraftPostAdapter extends ArrayListAdapter<DraftReportModel> {

    public ReportDraftPostAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DraftReportModel model = getItem(position);

        DraftsItemView v;
        // Recycled views are reused after a cast, because every row this adapter creates is a
        // DraftsItemView; only a null convertView costs a new view.
        if (convertView == null) {
            v = DraftsItemView.getView(mContext);
        } else {
            v = (DraftsItemView) convertView;
        }
        v.setData(model);
        return v;
    }
}
