/*
 * Collected scenes list. It fetches pages of collected scenes, opens a scene on tap and cancels a
 * collection by scene id. Unlike the goods and shop lists, it takes no part in EventBus, so
 * changes made on other screens don't reach it and its own cancellations aren't broadcast. Cards
 * are separated by a transparent 8dp divider.
 */
package com.sytalio.forum.ui.tab_mine.collect;

import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectSceneListReq;
import com.sytalio.forum.entity.collect.CollectSceneListResp;
import com.sytalio.forum.entity.collect.CollectSceneReq;
import com.sytalio.forum.ui.goods_scene.ShopSceneActivity;
import com.sytalio.forum.ui.tab_mine.collect.adapter.CollectSceneAdapter;

import java.util.ArrayList;

/**
 * 个人中心 我的收藏 场景
 */
public class CollectSceneFragment extends BaseCollectListFragment<CollectSceneListResp> {

    private CollectSceneListReq listReq = new CollectSceneListReq();

    public static CollectSceneFragment getInstance() {
        return new CollectSceneFragment();
    }

    @Override
    protected boolean useEventBus() {
        // The base class therefore never registers this fragment, which is why no onEvent method
        // is needed here.
        return false;
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        getData(page);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        int space = GMViewUtil.dip2px(mContext, 8);
        setDivider(space, ResUtil.getColor(R.color.trans));
    }

    @Override
    public ArrayListAdapter<CollectSceneListResp> getListViewAdapter() {
        return new CollectSceneAdapter(mContext);
    }

    private void getData(int page) {
        listReq.page = page;
        listReq.httpData(mContext, new GMApiHandler<CollectSceneListResp[]>() {
            @Override
            public void onGMSuccess(CollectSceneListResp[] datas) {
                ArrayList<CollectSceneListResp> list = CollectionUtil.arrayToArrayList(datas);
                // A page that CollectionUtil.isListMoreOne rejects adds nothing to the list.
                if (CollectionUtil.isListMoreOne(list)) {
                    dealGetedData(list);
                }
            }

            @Override
            public void onGMFail(ResultModel rm) {
                stopPullLoad(rm);
                // The list is cleared to the empty prompt only for code 11112 on the first page.
                if (currentPage.get() == 1 && mAdapter != null && rm.code == 11112) {
                    mAdapter.clearData();
                    refreshEmpty();
                }
            }

            @Override
            public void onNetFail(ResultModel rm) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                onLoadFinish();
            }
        });
    }

    @Override
    public boolean isEquals(CollectSceneListResp old, CollectSceneListResp newItem) {
        // Rows match by sid alone; null never matches.
        return old != null && newItem != null && old.sid == newItem.sid;
    }

    @Override
    public void onItemClick(CollectSceneListResp itemData, int position) {
        ShopSceneActivity.launch(mContext, itemData.sid);
    }

    @Override
    public void cancelCollect(final CollectSceneListResp item, int position) {
        // Because no event is posted, the local delete below is the only thing that removes the
        // row here.
        CollectSceneReq req = new CollectSceneReq();
        req.sid = item.sid;
        req.type = CollectSceneReq.TYPE_CANCEL;
        req.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
                GMToastUtil.showToast(ResUtil.getString(R.string.collect_cancel));
                // Removes the row only after the server confirms; a failed request leaves the list
                // unchanged.
                delete(item);
            }
        });
    }
}
