/*
 * Renders the plain history rows of a pet-notice update list: rows that are neither goods nor
 * title entries and have no nested items. getView derives a reversed counter from the row position
 * and stores it in the pos field. The inner ViewHolder reads that field when it formats the row
 * title, so pos must be set before setData runs. The holder also marks deleted records and moves
 * the divider background on the last row.
 */
package com.sytalio.forum.ui.pet.notice.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.context.GlobalContext;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet_notice.PetNoticeUpdateResp;

import java.util.ArrayList;

public class UpdatePetNoticeTypeCommonDelegate implements IAdapterDelegate<PetNoticeUpdateResp> {

    Context mContext;

    int notice;
    int pid;
    int pos;

    public UpdatePetNoticeTypeCommonDelegate(Context context, int notice,int pid) {
        mContext = context;
        this.notice = notice;
        this.pid = pid;

    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<PetNoticeUpdateResp> items, int position) {
        // Rows with nested items are accepted by the first-row delegate, so this one takes only
        // flat entries.
        return items.get(position).isGoods == false && items.get(position).isTitle == false
                && items.get(position).items.size() <= 0;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<PetNoticeUpdateResp> items) {


        boolean haveGoods = items.get(position).isHaveGoods();

        // For notice 2 or 3 on a row that has goods, the count drops by two. With 10 rows at
        // position 3, pos is 10-3-2 = 5; without goods, or for any other notice, it is 10-3 = 7.
        if (notice == 2 || notice == 3 ) {
            if (haveGoods) {
                pos = items.size() - position - 2;
            } else {
                pos = items.size() - position;
            }
        } else {
            pos = items.size() - position;
        }
        ViewHolder holder;

        // Inflates a new row only when nothing is recycled; otherwise it reuses the holder stored
        // in the view's tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.update_pet_notice_common_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PetNoticeUpdateResp data = items.get(position);
        boolean isLast = position == items.size() - 1;
        holder.setData(data, notice, pid, isLast, data.isLastType);

        return convertView;

    }

    class ViewHolder {
        View rootView;
        TextView tv_date;
        LinearLayout ll_data;
        ImageView tv_count_icon;
        TextView tv_count;
        TextView tv_delete;


        public ViewHolder(View view) {
            rootView = view;
            tv_date = ViewUtil.find(rootView, R.id.tv_date);
            ll_data = ViewUtil.find(rootView, R.id.ll_data);
            tv_count_icon = ViewUtil.find(rootView, R.id.tv_count_icon);
            tv_count = ViewUtil.find(rootView, R.id.tv_count);
            tv_delete = ViewUtil.find(rootView, R.id.tv_delete);
        }

        public void setData(PetNoticeUpdateResp data, int notice, int pid, boolean isLast, boolean isLastType) {
            // A status of -1 shows the delete-yes icon and the delete label. Any other status
            // hides the label but keeps its space, because it is set to INVISIBLE.
            if (data.status == -1) {
                tv_count_icon.setImageResource(R.drawable.notice_delete_yes);
                tv_delete.setVisibility(View.VISIBLE);
            } else {
                tv_count_icon.setImageResource(R.drawable.notice_delete_no);
                tv_delete.setVisibility(View.INVISIBLE);
            }
            // Uses the delegate-level pos that getView just wrote for this row, not a value passed
            // in as an argument.
            tv_count.setText(data.getTitle(notice, pos));
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText(data.getFinishTimeStrIgoreDay());
            int dimen = GMViewUtil.dip2px(GlobalContext.getContext(), 10.0F);
            // The final row of the list, or a row flagged isLastType, puts the divider on the
            // whole row instead of the inner block.
            if (isLast || isLastType) {
                rootView.setBackgroundResource(R.drawable.bg_common_divider_height);
                ll_data.setBackgroundResource(R.drawable.common_trans00);
                ll_data.setPadding(0, dimen, 0, dimen);
            } else {
                rootView.setBackgroundResource(R.drawable.white);
                ll_data.setBackgroundResource(R.drawable.bg_common_divider_height);
                ll_data.setPadding(0, dimen, 0, dimen);

            }

        }
    }
}
