/*
 * Lists TwoLevel names as a single-choice column in which the row at checkPostion is drawn
 * highlighted. setCheckPostion only stores the position, so the caller has to refresh the adapter
 * for the change to show. Every bind in loadData sets both text color and background, so a
 * recycled view never keeps another row's highlight.
 */
package com.sytalio.forum.ui.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.TwoLevel;

public class TwoLevelAdapter extends ArrayListAdapter<TwoLevel> {

    Context mContext;

    public TwoLevelAdapter(Context context) {
        super(context);
        mContext = context;

    }

    /**
     * The value -1 matches no position, so no row is highlighted until setCheckPostion is called.
     */
    int checkPostion = -1;

    public void setCheckPostion(int checkPostion) {
        this.checkPostion = checkPostion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.two_level_item, null);
            viewHolder = getViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        loadData(viewHolder, position);
        return convertView;
    }

    private void loadData(ViewHolder viewHolder, int positon) {

        viewHolder.tv_two_level.setText(mList.get(positon).name);

        // Both branches set text color and background together. For example, with checkPostion 2,
        // row 2 gets tags_color text on white, and every other row gets app_common_txt_deep_1 text
        // on the trans color.
        if (checkPostion == positon) {
            viewHolder.tv_two_level.setTextColor(ResUtil.getColor(R.color.tags_color));
            viewHolder.tv_two_level.setBackgroundColor(ResUtil.getColor(R.color.white));
            
        } else {
            viewHolder.tv_two_level.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_1));
            viewHolder.tv_two_level.setBackgroundColor(ResUtil.getColor(R.color.trans));

        }

    }

    private ViewHolder getViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_two_level = (TextView) v(convertView, R.id.tv_two_level);
        return viewHolder;
    }

    class ViewHolder {

        TextView tv_two_level;

    }
}
