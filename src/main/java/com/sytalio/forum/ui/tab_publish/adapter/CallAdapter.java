/*
 * Binds a list of CallModel entries to rows that each show a title, a marker icon and a try
 * button. At most one row is highlighted: the one whose index equals the stored checked position.
 * The setter only stores that index and does not notify the list, so the hosting screen has to
 * refresh the list itself before a change shows. Every row after the first has a try button that
 * plays that entry's sound through MediaPlayUtils.
 */
package com.sytalio.forum.ui.tab_publish.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.publish.CallModel;
import com.sytalio.forum.utils.MediaPlayUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class CallAdapter extends ArrayListAdapter<CallModel> {
    Activity mContext;

    /**
     * Index of the highlighted row. The value -1 matches no position, so no row is highlighted
     * until setCheckPostion is called with a valid index.
     */
    int checkPostion = -1;

    public CallAdapter(Activity mActivity, ArrayList<CallModel> mList) {
        super(mActivity);
        mContext = mActivity;
        // The caller's list is assigned by reference, so later changes to it appear on the next
        // getView.
        this.mList = mList;

    }

    public void setCheckPostion(int checkPostion) {
        this.checkPostion = checkPostion;
    }

    public int getCheckPostion() {
        return this.checkPostion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // Rows are recycled. A row is inflated and its child views are cached in a ViewHolder tag
        // only when convertView is null; otherwise the holder cached on the reused row is read
        // back.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.call_item, null);
            holder.iv_call = (ImageView) view.findViewById(R.id.iv_call);
            holder.tv_call = (TextView) view.findViewById(R.id.tv_call);
            holder.btn_try = (Button) view.findViewById(R.id.btn_try);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final CallModel model = mList.get(position);
        holder.tv_call.setText(model.titles);

        // Both branches set visibility and color, because a recycled row may still carry the
        // highlight it had at another position.
        if (checkPostion == position) {
            holder.iv_call.setVisibility(View.VISIBLE);
            holder.tv_call.setTextColor(ResUtil.getColor(R.color.orange));
        } else {
            holder.iv_call.setVisibility(View.INVISIBLE);
            holder.tv_call.setTextColor(ResUtil.getColor(R.color.white));
        }
        // Position 0 never shows a try button and every other position does; for example,
        // positions 1 and 2 both show it.
        if (position == 0) {
            holder.btn_try.setVisibility(View.GONE);
        } else {
            holder.btn_try.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind so that it captures the model for the current
        // position, not the model the recycled row showed first.
        holder.btn_try.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent.onClick receives the listener and view before the sound starts.
                VdsAgent.onClick(this, v);
                MediaPlayUtils.initMedia(mContext, model.sound, false);
            }
        });
        return view;
    }


    class ViewHolder {
        private ImageView iv_call;
        private TextView tv_call;
        private Button btn_try;
    }
}
