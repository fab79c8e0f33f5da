/*
 * Supplies list rows for ask entries and picks each row's view by the entry's question type.
 * getItemViewType and getViewTypeCount tell the list there are three row kinds, and the list only
 * hands back a recycled view for a row of the same kind, so getView can cast convertView directly
 * instead of building a new view. Type 0 rows use the free-consult view and type 1 rows the
 * paid-advice view, and each is filled through setData.
 */
package com.sytalio.forum.ui.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.ask.AskBaseResp;
import com.sytalio.forum.ui.ask.views.AskBaseFreeItemView;
import com.sytalio.forum.ui.user.views.AskAdviceServiceItemView;

public class AskBaseAdapter extends ArrayListAdapter<AskBaseResp> {
    public static final int TYPE_COUNT = 3;

    public AskBaseAdapter(Context c) {
        super(c);
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getQuestionType();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AskBaseFreeItemView freeItemView = null;
        AskAdviceServiceItemView serviceItemView = null;
        int type = getItemViewType(position);
        if (convertView == null)
        {
            switch (type)
            {
                case 0: // 免费咨询
                    freeItemView = AskBaseFreeItemView.getView(mContext);
                    break;
                case 1: // 付费建议
                    serviceItemView = AskAdviceServiceItemView.getView(mContext);
                    break;
                // Type 2 builds no view here, so such a row gets convertView back as it was.
                case 2: // 付费服务
                    break;
                default:
                    break;
            }
        }
        else
        {
            switch (type)
            {
                case 0:
                    // This cast holds because a recycled view comes only from a row with the same
                    // view type.
                    freeItemView = (AskBaseFreeItemView) convertView;
                    break;
                case 1:
                    serviceItemView = (AskAdviceServiceItemView) convertView;
                    break;
                case 2:
                    break;
                default:
                    break;
            }
        }

        // At most one of the two views is set by now, and the branches below use only the one that
        // matches type.
        AskBaseResp askBaseResp = getItem(position);
        if (type == 0)
        {
            freeItemView.setData(askBaseResp);
            view = freeItemView;
        }
        else if (1 == type)
        {
            serviceItemView.setData(askBaseResp);
            view = serviceItemView;
        }

        return view;
    }



}
