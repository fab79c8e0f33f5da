/*
 * Adapts a list of search-history words for AutoWrapTabView. Each word becomes a padded TextView
 * with the search-history border, and tapping one posts a SearchByTypeEvent with that word and
 * type 0 on the default EventBus. Only the first maxCount words are exposed, although addData can
 * keep growing the list underneath.
 */
package com.sytalio.forum.ui.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sytalio.forum.R;
import com.sytalio.forum.event.SearchByTypeEvent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 搜索历史标签，最多显示 maxCount 个，点击后搜索该词
 */
public class MyTabAdapter extends AutoWrapAdapter<String> {

    private Context mContext;
    private int maxCount;

    public MyTabAdapter(ArrayList<String> datas, Context context, int maxCount) {
        // A null list is replaced by an empty one, so getData, clearData and addData always have a
        // list to work on.
        super(datas == null ? new ArrayList<String>() : datas);
        this.mContext = context;
        this.maxCount = maxCount;
    }

    /**
     * Returns the backing list itself, so a caller that changes it also changes what the adapter
     * shows.
     */
    public ArrayList<String> getData() {
        return datas;
    }

    public void clearData() {
        datas.clear();
    }

    /**
     * 新的搜索词放在最前面
     */
    public void addData(String word) {
        // Older words move toward the end, where the cap in getItemCount hides them. With maxCount
        // 3 and [b, c, d], adding a gives [a, b, c, d], and only a, b and c are shown. Duplicates
        // are not removed.
        datas.add(0, word);
    }

    @Override
    public int getItemCount() {
        // For example, 5 words with maxCount 3 gives 3, and 2 words gives 2.
        return Math.min(datas.size(), maxCount);
    }

    @Override
    public View createView(Context parent, final int position) {
        TextView view = new TextView(parent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The word is read by the position captured at creation, at the moment of the
                // click. If the list has changed since the views were built, the click uses
                // whatever word is now at that index.
                EventBus.getDefault().post(new SearchByTypeEvent(datas.get(position), 0));
            }
        });
        // 5dp converted to pixels by SearchHotTagListAdapter's helper, used on all four sides.
        int padding = SearchHotTagListAdapter.dip2px(mContext, 5);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public void onBindView(View itemView, int position) {
        TextView view = (TextView) itemView;
        view.setText(datas.get(position));
        view.setTextSize(13);
        view.setTextColor(ResUtil.getColor(R.color.app_txt_black));
        view.setBackgroundResource(R.drawable.search_history_border);
    }
}
