/*
 * Binds task items into rows of the member task list and updates a row's progress in place.
 * getView reuses a recycled row through a view holder, and setData fills it. add finds a row by
 * its task type, advances it and refreshes the list.
 */
package com.sytalio.forum.ui.tab_mine.member.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.member.IntegralItem;

public class MemberIntegralAdapter extends ArrayListAdapter<IntegralItem> {

    public MemberIntegralAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleViewHolder holder = getViewHolder(R.layout.integral_item_type, convertView);
        setData(holder, getItem(position));
        return holder.getRootView();
    }

    public void setData(SimpleViewHolder holder, IntegralItem data) {
        holder.findImageViewById(R.id.iv_integral_item_icon).setImageResource(data.iconRes);
        holder.findTextViewById(R.id.tv_integral_item_title).setText(data.title);
        holder.findTextViewById(R.id.tv_integral_item_des).setText(data.des);
        // The reward is shown with a plus sign, so an item worth 5 reads "+5".
        holder.findTextViewById(R.id.tv_integral_item_integral).setText("+" + data.integral);
        //  剩余多少积分
        holder.findTextViewById(R.id.tv_have_integral).setText(String.format(ResUtil.getString(R.string.integral_have), data.haveIntegral));

        TextView btn = holder.findTextViewById(R.id.tv_go);
        TextView tvHaveScore = holder.findTextViewById(R.id.tv_have_integral);
        btn.setText(data.goDes);
        // Every branch sets both the button state and the remaining-points visibility, because a
        // recycled row would otherwise keep the previous item's state.
        if (data.isFinish()) {
            btn.setEnabled(false);
            tvHaveScore.setVisibility(View.GONE);
        } else {
            btn.setEnabled(true);
            // Remaining points are shown only for these seven unfinished types, and only when more
            // than zero remain.
            if (data.type == 6 ||
                    data.type == 1 ||
                    data.type == 4 ||
                    data.type == 5 ||
                    data.type == 11 ||
                    data.type == 3 ||
                    data.type == 8) {
                if (data.haveIntegral > 0) {
                    tvHaveScore.setVisibility(View.VISIBLE);
                } else {
                    tvHaveScore.setVisibility(View.GONE);
                }
            } else {
                tvHaveScore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据积分类型，增加积分
     */
    public void add(int type) {
        // Only the first item of the given type is advanced. When no item matches, nothing changes
        // and the list is not refreshed.
        for (IntegralItem item : mList) {
            if (item.type == type) {
                item.add();
                notifyDataSetChanged();
                return;
            }
        }
    }
}
