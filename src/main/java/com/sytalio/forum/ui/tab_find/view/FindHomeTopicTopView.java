/*
 * Shows up to MAX_COUNT hot topics in a horizontal RecyclerView, with a "see more" click that
 * opens the full hot-topic list. Instances come from getView, whose subclass inflates the layout,
 * binds rcl_find_activity and then calls init. init sizes the list through getSize, installs the
 * adapter and starts the view hidden. The caller then calls refresh, which requests topics and, in
 * the callback, trims them, stores them in list, feeds the adapter and shows the view, or hides it
 * on any failure. The list field is shared between refresh and the item click handler, which reads
 * the tapped item by adapter position.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.HotTopicReq;
import com.sytalio.forum.entity.find.HotTopicResp;
import com.sytalio.forum.ui.tab_find.topic.HotTopicListActivity;
import com.sytalio.forum.ui.tab_find.view.adapter.HotActivityAdapter;
import com.sytalio.forum.views.SpaceItemDecoration;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.find_home_activity_top)
public class FindHomeTopicTopView extends LinearLayout {
    /**
     * Reused for every refresh; its count is overwritten with MAX_COUNT before each request.
     */
    HotTopicReq    hotActivityReq = new HotTopicReq();
    Context mContext;

    @ViewById
    RecyclerView rcl_find_activity;
    private HotActivityAdapter<HotTopicResp> activityAdapter;
    private ArrayList<HotTopicResp> list;
    /**
     * Caps both the count asked of the server and the number of items kept from the reply, so
     * changing it alters both at once.
     */
    public static int MAX_COUNT = 3;

    public FindHomeTopicTopView(Context context) {
        this(context, null);
    }

    public FindHomeTopicTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindHomeTopicTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Builds through FindHomeTopicTopView_, which inflates the layout, binds rcl_find_activity and
     * runs init; calling a constructor of this class directly leaves those steps undone.
     */
    public static FindHomeTopicTopView getView(Context context){
        return FindHomeTopicTopView_.build(context);
    }

    @AfterViews
    void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        // Starts hidden; refresh shows it only after usable data arrives.
        this.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcl_find_activity.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration.Builder()
                .setHSpace(ResUtil.getDimen(R.dimen.find_common_padding))
                .setLeftEdge(ResUtil.getDimen(R.dimen.home_item_padding_left))
                .setRightEdge(ResUtil.getDimen(R.dimen.home_item_padding_right))
                .build();
        rcl_find_activity.addItemDecoration(decoration);
        // getSize must run before the adapter is created, because it fills imgW and imgH, which
        // the adapter constructor takes.
        getSize();
        activityAdapter = new HotActivityAdapter<>(mContext, imgW, imgH);
        activityAdapter.setOnItemClickListener(new HotActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads from list as last set by refresh, using the adapter position; what launch
                // opens is left to the item itself.
                list.get(position).launch(mContext);
            }
        });
        rcl_find_activity.setAdapter(activityAdapter);
    }

    /**
     * Set by getSize: recycleW and recycleH size the list, imgW and imgH size each item.
     */
    int recycleW;
    int recycleH;
    public int imgW;
    public int imgH;

    @Click
    void tv_see_more() {
        HotTopicListActivity.launch(mContext);
    }

    public void refresh() {
        hotActivityReq.count = MAX_COUNT;
        hotActivityReq.httpData(mContext, new GMApiHandler<HotTopicResp[]>() {
            @Override
            public void onGMSuccess(HotTopicResp[] hotTopicResps) {
                ArrayList<HotTopicResp> temp = (ArrayList<HotTopicResp>) CollectionUtil.arrayToArrayList(hotTopicResps);
                // Keeps at most MAX_COUNT items even if the server returns more; e.g. 5 results
                // with MAX_COUNT 3 keep the first 3.
                int size = Math.min(MAX_COUNT, temp.size());
                list = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    list.add(temp.get(i));
                }

                // Data reaches the adapter and the view appears only when
                // CollectionUtil.isListMoreOne accepts the trimmed list; otherwise the view hides
                // and the adapter keeps what it had.
                if (CollectionUtil.isListMoreOne(list)) {
                    activityAdapter.setData(list);
                    FindHomeTopicTopView.this.setVisibility(View.VISIBLE);
                } else {
                    FindHomeTopicTopView.this.setVisibility(View.GONE);
                }
            }

            // Server and network failures both hide the whole block rather than leaving an empty
            // row.
            @Override
            public void onGMFail(ResultModel result) {
                FindHomeTopicTopView.this.setVisibility(View.GONE);
            }

            @Override
            public void onNetFail(ResultModel result) {
                FindHomeTopicTopView.this.setVisibility(View.GONE);
            }
        });
    }

    public void getSize() {

        // Usable width is the display width minus the list's horizontal padding; height follows a
        // 32:9 ratio with integer division, e.g. 1080 wide and no padding gives 1080*9/32 = 303.
        recycleW = GMViewUtil.getDisplayWidth(mContext) - rcl_find_activity.getPaddingLeft() - rcl_find_activity.getPaddingRight();
        recycleH = recycleW * 9 / 32;

        // LayoutParams here resolves to LinearLayout.LayoutParams, so the list's params are cast
        // to that type before the height is set.
        LayoutParams params = (LayoutParams) rcl_find_activity.getLayoutParams();
        params.height = recycleH;
        rcl_find_activity.setLayoutParams(params);

        // Each item fills the row height at an 8:3 width ratio, so a height of 303 gives 303*8/3 =
        // 808 wide.
        imgH = recycleH;
        imgW = imgH * 8 / 3;
    }
}
