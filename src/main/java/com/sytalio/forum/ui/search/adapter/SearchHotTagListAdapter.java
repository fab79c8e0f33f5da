/*
 * Adapter for hot search keywords. Each item becomes a padded text view with a border, and tapping
 * one posts a SearchByTypeEvent carrying that keyword on the default EventBus.
 */
package com.sytalio.forum.ui.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.search.SearchKeywordsResp;
import com.sytalio.forum.event.SearchByTypeEvent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SearchHotTagListAdapter extends AutoWrapAdapter<SearchKeywordsResp> {

    private Context mContext;

    public SearchHotTagListAdapter(ArrayList<SearchKeywordsResp> datas, Context context) {
        super(datas);
        mContext = context;
    }

    public void setList(ArrayList<SearchKeywordsResp> list) {
        // Replaces the list reference only; nothing here redraws views that are already built.
        this.datas = list;
    }

    public ArrayList<SearchKeywordsResp> getData() {
        return this.datas;
    }

    public void clearData() {
        // Clears the list in place, so the list handed to the constructor or to setList is emptied
        // too. The list must be non-null.
        this.datas.clear();
    }

    @Override
    public int getItemCount() {
        if (datas != null) {
            return datas.size();
        }
        return 0;
    }

    @Override
    public void onBindView(final View itemView, final int position) {
        // The cast holds because createView builds every item view as a TextView.
        TextView view = (TextView) itemView;
        view.setText(datas.get(position).keyword);
        // setTextSize(float) takes scaled pixels, so this sets the size to 13sp.
        view.setTextSize(13);
        view.setTextColor(ResUtil.getColor(R.color.app_txt_black));
        view.setBackgroundResource(R.drawable.search_history_border);
    }

    /**
     * Creates the TextView for an item; clicking it posts a search event for the item's keyword.
     *
     * @param parent   Context used to create the view.
     * @param position The item position
     * @return the created view
     */
    @Override
    public View createView(Context parent, final int position) {

        TextView view = new TextView(parent);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The keyword is read at click time, so it comes from whatever item the current
                // list holds at this view's position.
                EventBus.getDefault().post(new SearchByTypeEvent(datas.get(position).keyword, 0));
            }
        });
        view.setPadding(dip2px(mContext, 5), dip2px(mContext, 5), dip2px(mContext, 5), dip2px(mContext, 5));
        return view;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel. For example, 5dp
        // at density 3.0 gives 15.5, which becomes 15, and at density 1.5 it gives 8.0, which
        // becomes 8.
        return (int) (dpValue * scale + 0.5f);
    }
}
