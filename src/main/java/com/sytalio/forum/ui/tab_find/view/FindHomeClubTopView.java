/*
 * Shows a block of up to five hot interest circles in a non-scrolling grid, with a see-more text
 * that opens ClubAddClubActivity. loadClubs sends a HotAreaReq. On success it turns the returned
 * array into a list and passes it to setData. Either failure callback keeps the whole view GONE.
 * setData trims the list, marks each kept item with type 1, feeds the single ClubAdapter and shows
 * the view only when something remains. initView needs seeMoreLayout and clubGrid assigned before
 * it runs. It must also run before setData or loadClubs, because both reach the adapter it
 * creates.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ViewUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.HotAreaReq;
import com.sytalio.forum.entity.find.HotAreaResp;
import com.sytalio.forum.ui.tab_club.ClubAddClubActivity;
import com.sytalio.forum.views.NoScrollGridView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 发现添加兴趣圈
 */
public class FindHomeClubTopView extends LinearLayout {
    TextView seeMoreText;

    View seeMoreLayout;

    NoScrollGridView clubGrid;

    Context context;

    void initView() {
        // Starts hidden, so an unloaded or empty block takes no space; setData is the only place
        // that makes it visible.
        this.setVisibility(View.GONE);
        this.setOrientation(LinearLayout.VERTICAL);

        // Searches inside seeMoreLayout rather than this view, so that field has to be assigned
        // before initView is called.
        seeMoreText = (TextView) ViewUtils.findView(seeMoreLayout, R.id.tv_see_more);
        seeMoreText.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ClubAddClubActivity.launch(context);//查看更多
            }
        });
        seeMoreText.setText(R.string.find_hot_club);

        // One adapter lives for the life of the view; setData replaces its contents instead of
        // building a new adapter.
        adapter = new ClubAdapter(context);
        clubGrid.setAdapter(adapter);
    }

    public FindHomeClubTopView(Context context) {
        this(context, null);
    }

    public FindHomeClubTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindHomeClubTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    ArrayList<HotAreaResp> clubs;
    ClubAdapter adapter;
    HotAreaReq request = new HotAreaReq();
    public int maxCount = 5;

    /**
     * 请求网络数据
     */
    public void loadClubs() {
        request.httpData(context, new HttpCallback() {

            @Override
            public void onGMSuccess(Object result) {
                // The result is cast straight to HotAreaResp[], so a success payload of any other
                // type throws here.
                clubsLoaded((HotAreaResp[]) result);
            }

            // Helper on the callback object itself, reached only from onGMSuccess; it hands the
            // converted list to the outer view.
            public void clubsLoaded(HotAreaResp[] result) {
                ArrayList<HotAreaResp> list = (ArrayList<HotAreaResp>) CollectionUtils.toList(result);
                FindHomeClubTopView.this.setData(list);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Both failure paths hide the block instead of leaving an empty grid or a stale
                // heading on screen.
                FindHomeClubTopView.this.setVisibility(View.GONE);
            }

            @Override
            public void onNetFail(ResultModel result) {
                FindHomeClubTopView.this.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置关注圈数据
     *
     * @param list
     */
    public void setData(ArrayList<HotAreaResp> list) {
        // Caps the list at five. A list of 8 keeps indices 0 to 4, a list of 3 keeps all three,
        // and an empty list keeps none. A null list throws on size().
        int fromIndex = Math.min(5, list.size());
        clubs = new ArrayList<>();
        for (int i = 0; i < fromIndex; i++) {
            HotAreaResp resp = list.get(i);
            // Changes the caller's HotAreaResp objects in place, setting type to 1 on each kept
            // item before they reach the adapter.
            resp.type = 1;
            clubs.add(resp);
        }

        // An empty result only hides the view; the adapter keeps whatever data it was given last.
        if (CollectionUtils.isNotEmpty(clubs)) {
            adapter.setData(clubs);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    class ClubAdapter extends BaseListAdapter<HotAreaResp> {

        public ClubAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when the grid offers one. The cast holds because this adapter
            // only ever returns FindHomeClubItemView rows.
            HotAreaResp item = (HotAreaResp) getItem(position);
            FindHomeClubItemView itemView;
            if (convertView == null) {
                itemView = FindHomeClubItemView.create(context);
            } else {
                itemView = (FindHomeClubItemView) convertView;
            }
            itemView.setData(item);
            return itemView;
        }
    }
}
