/*
 * Horizontal strip of hot activities for the find home page, with a header text that opens the
 * full activity list. The subclass binds seeMoreView and activityList and then calls initViews.
 * initViews sizes the list from the screen width, creates the adapter with the derived item size,
 * and opens a web page for a tapped item.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.ScreenUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.HotActivityReq;
import com.sytalio.forum.entity.find.HotTopicResp;
import com.sytalio.forum.ui.tab_find.activity.HotActivitiesActivity;
import com.sytalio.forum.ui.tab_find.view.adapter.HotActivityAdapter;
import com.sytalio.forum.ui.web.WebviewActivity;
import android.support.v7.widget.DividerItemDecoration;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class FindHomeActivityTopView extends LinearLayout {
    public static int maxVisibleItems = 3;

    Context context;
    TextView seeMoreView;

    RecyclerView activityList;

    public int itemWidth;
    public int itemHeight;

    int listWidth;
    int listHeight;

    private ArrayList<HotTopicResp> hotActivities;
    private HotActivityAdapter<HotTopicResp> adapter;

    HotActivityReq request = new HotActivityReq();

    public FindHomeActivityTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public FindHomeActivityTopView(Context context) {
        this(context, null);
    }

    public FindHomeActivityTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Requires seeMoreView and activityList to be bound already; getSize must run before the
     * adapter is built because the adapter takes itemWidth and itemHeight.
     */
    void initViews() {
        setOrientation(VERTICAL);
        seeMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                HotActivitiesActivity.launch(context);
            }
        });
        seeMoreView.setText(R.string.find_hot_activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activityList.setLayoutManager(layoutManager);
        activityList.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL));
        getSize();
        adapter = new HotActivityAdapter<HotTopicResp>(context, itemWidth, itemHeight);
        adapter.setOnItemClickListener(new HotActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The tapped index is looked up in hotActivities to get the page title and URL.
                WebviewActivity.launch(context, hotActivities.get(index).title, hotActivities.get(index).url);
            }
        });
        activityList.setAdapter(adapter);
    }

    /**
     * Derives sizes with integer division: for a 1080-pixel screen and no list padding, listWidth
     * is 1080, listHeight 1080*9/32 = 303 and itemWidth 303*8/3 = 808, so each item is about three
     * quarters of the list width. The cast below requires the list's layout params to be
     * LinearLayout.LayoutParams.
     */
    public void getSize() {
        // 列表宽度
        listWidth = ScreenUtil.getScreenWidth(context) - activityList.getPaddingLeft() - activityList.getPaddingRight();
        listHeight = listWidth * 9 / 32;
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) activityList.getLayoutParams();
        layout.height = listHeight;
        activityList.setLayoutParams(layout);

        itemHeight = listHeight;
        itemWidth = itemHeight * 8 / 3;
    }
}
