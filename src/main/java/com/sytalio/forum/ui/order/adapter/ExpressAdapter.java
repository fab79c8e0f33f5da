/*
 * Renders a list of ExpressinfoResp records as ExpressView rows and reuses a recycled row when the
 * list supplies one. Styling depends on position: the first row's title gets the theme colour and
 * the last row hides its line, so a one-item list gets both.
 */
package com.sytalio.forum.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.express.ExpressinfoResp;
import com.sytalio.forum.ui.order.view.ExpressView;

public class ExpressAdapter extends ArrayListAdapter<ExpressinfoResp> {

    public ExpressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each style choice sets both outcomes because a recycled ExpressView keeps the colour and
        // visibility from the position it showed before.
        ExpressView expressView = null;
        if (convertView == null) {
            expressView = ExpressView.getView(mContext);
        } else {
            expressView = (ExpressView) convertView;
        }

        ExpressinfoResp data = getItem(position);
        expressView.setData(data);

        if (position == 0) {
            expressView.getTextTitle().setTextColor(ResUtil.getColor(R.color.main_theme));
        } else {
            expressView.getTextTitle().setTextColor(ResUtil.getColor(R.color.common_txt_deep_1));
        }

        // INVISIBLE keeps the line's space, unlike GONE, so the last row keeps the same layout as
        // the others. With 3 items, only position 2 hides its line.
        if (position == getCount() - 1) {
            expressView.getImageLine().setVisibility(View.INVISIBLE);
        } else {
            expressView.getImageLine().setVisibility(View.VISIBLE);
        }
        return expressView;
    }
}
