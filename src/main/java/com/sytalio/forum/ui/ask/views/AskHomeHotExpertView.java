/*
 * Loads hot experts from the server and shows up to four of them in a grid, hiding the whole
 * section when there is nothing to show. initAdapter runs once the grid is bound; it hides the
 * section and attaches an empty HotExpertAdapter. loadData then requests the list, and setData
 * fills the adapter and makes the section visible. Both failure callbacks hide the section, so it
 * becomes visible only after a successful load that holds at least one expert.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.sytalio.forum.entity.ask.AskHotExpertResp;
import com.sytalio.forum.entity.ask.HotExpertReq;
import com.sytalio.forum.ui.ask.expert.HotExpertActivity;
import com.sytalio.forum.views.NoScrollGridView;

import java.util.ArrayList;

/**
 * 热门专家
 */
public class AskHomeHotExpertView extends LinearLayout {

    TextView title;

    NoScrollGridView expertGrid;

    ArrayList<AskHotExpertResp> experts;

    HotExpertAdapter adapter;
    /**
     * One request object is reused for every loadData call.
     */
    HotExpertReq request = new HotExpertReq();

    Context context;

    public AskHomeHotExpertView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public AskHomeHotExpertView(Context context) {
        this(context, null);
    }

    public AskHomeHotExpertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    void initAdapter() {
        // Because the section starts hidden, a section that has not loaded or whose load failed
        // never shows an empty grid.
        setVisibility(GONE);
        adapter = new HotExpertAdapter(context);
        expertGrid.setAdapter(adapter);
    }

    void openExpertList() {
        HotExpertActivity.launch(context);
    }

    public void loadData() {
        request.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object result) {
                handleResult((AskHotExpertResp[]) result);
            }

            public void handleResult(AskHotExpertResp[] result) {
                ArrayList<AskHotExpertResp> list = (ArrayList<AskHotExpertResp>) CollectionUtil.arrayToList(result);
                AskHomeHotExpertView.this.setData(list);
            }

            @Override
            public void onGMFail(ResultModel result) {
                AskHomeHotExpertView.this.setVisibility(GONE);
            }

            @Override
            public void onNetFail(ResultModel result) {
                AskHomeHotExpertView.this.setVisibility(GONE);
            }
        });
    }

    private void setData(ArrayList<AskHotExpertResp> list) {
        // Only the first four entries are checked, and non-experts among them are dropped, not
        // replaced by later entries. For example, six entries whose first four hold three experts
        // give three cells; entries five and six are never checked.
        int size = Math.min(list.size(), 4);

        // A new list is built on each load, so the adapter never holds entries from an earlier
        // load.
        experts = new ArrayList<AskHotExpertResp>();
        for (int i = 0; i < size; i++) {
            //判断是否是专家
            if (list.get(i).isExpert()) {
                experts.add(list.get(i));
            }
        }
        if (CollectionUtil.isNotEmpty(experts)) {
            adapter.setList(experts);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    class HotExpertAdapter extends ArrayListAdapter<AskHotExpertResp> {

        public HotExpertAdapter(Context c) {
            super(c);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AskHotExpertResp data = (AskHotExpertResp) getItem(position);
            AskHomeHotExpertItemView view;

            // A recycled cell is reused by casting, which works because this adapter only ever
            // creates AskHomeHotExpertItemView cells.
            if (null == convertView) {
                view = AskHomeHotExpertItemView.create(mContext);
            } else {
                view = (AskHomeHotExpertItemView) convertView;
            }

            view.setData(data);
            return view;
        }
    }
}
