/*
 * Collected special-content (topic) list. It posts a typed collection-list request for the current
 * user, keeps only the nested special summaries from each result, and shows them with the shared
 * special content adapter. Rows are matched by spid. Cancelling sends the item's id and then posts
 * an event. The fragment's own onEvent is what removes the row, matching by spid. Topic cards use
 * a transparent 10dp divider.
 */
package com.sytalio.forum.ui.tab_mine.collect;

import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.mine.CollectListReq;
import com.sytalio.forum.entity.mine.SpecialtCollectListResp;
import com.sytalio.forum.entity.special_content.SpecialContentCollectReq;
import com.sytalio.forum.entity.special_content.SpecialSummaryModel;
import com.sytalio.forum.event.CollectEvent;
import com.sytalio.forum.ui.special_content.SpecialContentActivity;
import com.sytalio.forum.ui.special_content.adapter.SpecialContentListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 个人中心 我的收藏 专题
 */
public class CollectSpecialContentListFragment extends BaseCollectListFragment<SpecialSummaryModel> {

    private CollectListReq listReq = new CollectListReq();

    public static CollectSpecialContentListFragment getInstance() {
        return new CollectSpecialContentListFragment();
    }

    /**
     * 专题页收藏后刷新列表，取消收藏后删除对应的一项
     */
    public void onEvent(CollectEvent event) {
        // Only special-content events with an id are handled; others may belong to sibling lists.
        if (event == null || event.type != CollectEvent.TYPE_SPECIAL_CONTENT || event.id == null) {
            return;
        }
        if (event.isCollect) {
            onRefresh();
        } else {
            SpecialSummaryModel probe = new SpecialSummaryModel();
            // The probe needs only spid, since isEquals compares nothing else.
            probe.spid = FormatUtil.str2Int(event.id);
            delete(probe);
        }
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        getData(page);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        int space = GMViewUtil.dip2px(mContext, 10);
        setDivider(space, ResUtil.getColor(R.color.trans));
    }

    @Override
    public ArrayListAdapter<SpecialSummaryModel> getListViewAdapter() {
        return new SpecialContentListAdapter(mContext);
    }

    private void getData(int page) {
        listReq.page = page;
        // Type and user id are set again on every page, so they follow the currently signed-in
        // uid.
        listReq.type = CollectListReq.TYPE_SPECIAL_CONTENT;
        listReq.userid = UserUtil.getUid() + "";
        GMNetRequest.getInstance().post(mContext, listReq, new GMApiHandler<SpecialtCollectListResp[]>() {
            @Override
            public void onGMSuccess(SpecialtCollectListResp[] datas) {
                ArrayList<SpecialSummaryModel> list = new ArrayList<>();
                // Results without a nested special are dropped. A page of three results with one
                // null special yields two rows.
                for (SpecialtCollectListResp resp : datas) {
                    if (resp.special != null) {
                        list.add(resp.special);
                    }
                }
                // An all-empty page adds nothing rather than passing an empty list on.
                if (list.size() > 0) {
                    dealGetedData(list);
                }
            }

            @Override
            public void onGMFail(ResultModel rm) {
                stopPullLoad(rm);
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
    public boolean isEquals(SpecialSummaryModel old, SpecialSummaryModel newItem) {
        // Equality uses spid, not id, so event ids must be spids.
        return old != null && newItem != null && old.spid == newItem.spid;
    }

    @Override
    public void onItemClick(SpecialSummaryModel itemData, int position) {
        // The activity receives spid as a string.
        SpecialContentActivity.launch(mContext, itemData.spid + "");
    }

    @Override
    public void cancelCollect(final SpecialSummaryModel item, int position) {
        final SpecialContentCollectReq req = new SpecialContentCollectReq();
        // The cancel request sends item.id, while the event below carries item.spid.
        req.id = item.id + "";
        req.type = 1;
        req.httpData(mContext, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object o) {
                // No local delete follows. The row disappears only because this registered
                // fragment's onEvent receives the event, matches by spid and calls delete. That
                // relies on EventBus delivering onEvent on the posting thread.
                EventBus.getDefault().post(new CollectEvent(false, item.spid + "", CollectEvent.TYPE_SPECIAL_CONTENT));
                GMToastUtil.showToast(ResUtil.getString(R.string.collect_cancel));
            }
        });
    }
}
