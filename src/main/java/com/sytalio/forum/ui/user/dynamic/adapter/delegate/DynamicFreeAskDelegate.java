/*
 * Renders a free-ask question entry. isForViewType claims items where isFreeAsk is true, and
 * getView inflates dynamic_item_free_ask or reuses the row with its tagged ViewHolder. setData
 * binds model.ask: a fixed type label, a title and a description each shown only when
 * GMStrUtil.isValid accepts them, the timeline text, and a bottom action bar that depends on
 * isMine.
 */
package com.sytalio.forum.ui.user.dynamic.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.dynamic.DynamicFreeAskModel;
import com.sytalio.forum.entity.dynamic.DynamicItemModel;
import com.sytalio.forum.views.FaceTextView;

import java.util.ArrayList;

public class DynamicFreeAskDelegate extends BaseDynamicDelegate {

    public DynamicFreeAskDelegate(Context context,boolean isMine) {
        super(context,isMine);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<DynamicItemModel> items, int position) {
        return items.get(position).isFreeAsk();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<DynamicItemModel> items) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.dynamic_item_free_ask, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag is cast to this ViewHolder, so convertView must come from this delegate.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(items.get(position));
        return convertView;
    }

    public class ViewHolder {
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            tv_type_tag = ViewUtil.find(rootView, R.id.tv_type_tag);
            tv_time = ViewUtil.find(rootView, R.id.tv_time);
            tv_title = ViewUtil.find(rootView, R.id.tv_title);
            tv_content = ViewUtil.find(rootView, R.id.tv_content);
            tv_is_answer = ViewUtil.find(rootView, R.id.tv_is_answer);
            ll_action_bottom = ViewUtil.find(rootView, R.id.ll_action_bottom);
        }

        TextView tv_type_tag, tv_time;
        FaceTextView tv_title;
        FaceTextView tv_content;
        TextView tv_is_answer;
        LinearLayout ll_action_bottom;

        public void setData(DynamicItemModel model) {
            final DynamicFreeAskModel ask = model.ask;

            tv_type_tag.setText("问题");

            // Title and description are checked separately, so either can be hidden while the
            // other shows. Both branches run on every bind because rows are reused.
            if (GMStrUtil.isValid(ask.title)) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setContent(ask.title);
            } else {
                tv_title.setVisibility(View.GONE);
            }

            if (GMStrUtil.isValid(ask.descrip)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setContent(ask.descrip);
            } else {
                tv_content.setVisibility(View.GONE);
            }

            tv_time.setText(model.getTimeLine());


            // The bottom actions are hidden when isMine is true and shown otherwise. Setting both
            // cases stops a recycled row from keeping the other state.
            if(isMine){
                ll_action_bottom.setVisibility(View.GONE);
            }else {
                ll_action_bottom.setVisibility(View.VISIBLE);
            }


        }
    }
}
