/*
 * Supplies the comment rows of a list. Each position's EdetailsCommentModel is bound into an
 * EvaluateCommentItemView, and a recycled row is reused when the list hands one back.
 */
package com.sytalio.forum.ui.evaluate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EdetailsCommentModel;
import com.sytalio.forum.ui.evaluate.view.EvaluateCommentItemView;

public class EvaluateDetailCommentAdapter extends ArrayListAdapter<EdetailsCommentModel> {

    public EvaluateDetailCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EdetailsCommentModel item = getItem(position);
        EvaluateCommentItemView view;
        if (convertView == null) {
            // Background and padding are set only on a fresh row. A recycled row already has them,
            // so only setData runs again. Padding is 10 dp on the left, top and right and 15 dp at
            // the bottom, converted to pixels for the device.
            view = EvaluateCommentItemView.getView(mContext);
            view.setBackgroundResource(R.drawable.bg_common_divider);
            view.setPadding(GMViewUtil.dip2px(mContext, 10),
                    GMViewUtil.dip2px(mContext, 10),
                    GMViewUtil.dip2px(mContext, 10),
                    GMViewUtil.dip2px(mContext, 15));
        } else {
            view = (EvaluateCommentItemView) convertView;
        }
        view.setData(item);
        return view;
    }

}
