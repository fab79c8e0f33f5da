/*
 * Grid of scene entries. refresh posts a SceneReq and passes the result to setData. setData
 * removes unsupported entries, keeps at most MAX_SCENE_COUNT, sets the grid's span count to the
 * number kept so they fill one row, and hands them to HomeSceneAdapter. A failed request hides the
 * view only when the adapter has no items; otherwise the earlier entries stay shown.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.entity.homepage.SceneReq;
import com.sytalio.forum.ui.tab_homepage.chosen.view.adapter.HomeSceneAdapter;

import java.util.ArrayList;

public class HomeChosenSceneView extends RecyclerView {

    /**
     * Created once in init and reused; setData clears it before loading new items.
     */
    protected HomeSceneAdapter sceneAdapter;
    /**
     * Also the grid's starting span count, until dealData narrows it.
     */
    public static final int MAX_SCENE_COUNT = 5; // 固定的5条
    protected Context mContext;
    GridLayoutManager manager;
    /**
     * The caller's list from the last accepted setData, after unsupported entries have been
     * removed from it in place. It is not copied.
     */
    ArrayList<DiscoverResp> list = new ArrayList<>();

    public HomeChosenSceneView(Context context) {
        this(context, null);
    }

    public HomeChosenSceneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChosenSceneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        manager = new GridLayoutManager(mContext
                , MAX_SCENE_COUNT);
        setLayoutManager(manager);

        sceneAdapter = new HomeSceneAdapter(mContext);
        setAdapter(sceneAdapter);
    }

    // http网络请求
    public void refresh() {
        GMNetRequest.getInstance().post(mContext, new SceneReq(), new GMApiHandler<DiscoverResp[]>() {
            @Override
            public void onGMSuccess(DiscoverResp[] result) {
                ArrayList<DiscoverResp> list = (ArrayList<DiscoverResp>) CollectionUtil.arrayToArrayList(result);
                setData(list);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                if (sceneAdapter == null || sceneAdapter.getItemCount() <= 0) {
                    setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetFail(ResultModel netResultModel) {
                if (sceneAdapter == null || sceneAdapter.getItemCount() <= 0) {
                    setVisibility(View.GONE);
                }
            }
        });

    }

    public void setData(ArrayList<DiscoverResp> list) {
        // dealData runs twice. The first call removes unsupported entries from the list in place
        // and may change the span count; the second finds nothing more to remove and builds the
        // same capped copy. If nothing supported is left, the view is hidden and the stored list
        // and adapter are left as they were.
        if (CollectionUtil.isEmpty(dealData(list))) {
            setVisibility(GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        this.list = list;
        sceneAdapter.clearData();
        sceneAdapter.setData(dealData(list));
    }

    public ArrayList<DiscoverResp> getSceneData() {
        return list;
    }

    // 处理后的数据,这边只取前5条数据
    protected ArrayList<DiscoverResp> dealData(ArrayList<DiscoverResp> list) {

        // 逆序除去不支持的数据
        for (int i = list.size() - 1; i >= 0; i--) {
            // Going from the end means a removal never shifts entries that have not been checked
            // yet.
            DiscoverResp discoverResp = list.get(i);
            if (!discoverResp.isSupport()) {
                list.remove(discoverResp);
            }
        }

        // 截取MAX_SCENE_COUNT条
        int max = Math.min(list.size(), MAX_SCENE_COUNT);
        // For example, 7 supported entries give max 5 and a span count of 5, and 3 give a span
        // count of 3. With 0, the span count stays as it was and an empty list is returned.
        ArrayList<DiscoverResp> discoverRespArrayList = new ArrayList<DiscoverResp>();
        for (int i = 0; i < max; i++) {
            discoverRespArrayList.add(list.get(i));
        }
        // The max > 0 check matters because GridLayoutManager rejects a span count below 1.
        if (max > 0 && manager.getSpanCount() != max) {
            manager.setSpanCount(max);
        }

        return discoverRespArrayList;
    }
}
