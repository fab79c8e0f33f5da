/*
 * Loads the reminder records for one pet and reminder type and shows them in a pull-to-refresh
 * list with a header view. newInstance stores the pet and type as arguments, and getBundleData
 * reads them back. onRequest sends a PetNoticeUpdateReq, and its array result is reordered by
 * buildDisplayList and handed to dealGetedData. While building the list, it posts a select event
 * for each item whose status is not 1. Both this fragment (to fill the header) and the hosting
 * activity (to fill its save request) receive that event. A reset event clears the list and the
 * header and starts a new refresh.
 */
package com.sytalio.forum.ui.pet.notice;

import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.event.PetNoticeResetEvent;
import com.sytalio.forum.event.PetNoticeSavedEvent;
import com.sytalio.forum.event.PetNoticeSelectEvent;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet_notice.PetNoticeUpdateReq;
import com.sytalio.forum.entity.pet_notice.PetNoticeUpdateResp;
import com.sytalio.forum.ui.pet.notice.adapter.UpdatePetNoticeAdapter;
import com.sytalio.forum.ui.pet.notice.view.UpdatePetNoticeHeaderView;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UpdatePetNoticeFragment extends BasePullToRefreshListFragment<PetNoticeUpdateResp> {
    /**
     * These keys must match the ones getBundleData reads.
     */
    public static UpdatePetNoticeFragment newInstance(PetResp pet, int noticeType) {
        UpdatePetNoticeFragment fragment = new UpdatePetNoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PET", pet);
        bundle.putInt("KEY_TYPE_NOTICE", noticeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    UpdatePetNoticeHeaderView headerView;

    PetResp pet;
    int noticeType;

    PetNoticeUpdateReq request;

    UpdatePetNoticeAdapter adapter3;

    @Override
    public ArrayListAdapter<PetNoticeUpdateResp> getListViewAdapter() {
        // Needs pet already set from the arguments, because the pet id is parsed from pet.dog_id
        // when the adapter is created.
        adapter3 = new UpdatePetNoticeAdapter(mContext, noticeType, FormatUtil.parseNumber(pet.dog_id));
        return adapter3;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        // All results arrive in one request, so loading more by scroll or pull is switched off
        // here, and onFinish switches it off again after each request.
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setPullLoadEnabled(false);
        // The header is created once here and added to the list only after results arrive.
        headerView = UpdatePetNoticeHeaderView.getView(mContext);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        pet = (PetResp) bundle.getSerializable("KEY_PET");
        noticeType = bundle.getInt("KEY_TYPE_NOTICE");
    }

    @Override
    protected void onRequest(int requestPage) {
        super.onRequest(requestPage);
        request = new PetNoticeUpdateReq();
        request.pid = FormatUtil.parseNumber(pet.dog_id);
        request.action = noticeType;
        request.httpReq(mContext, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object obj) {
                // The cast assumes the success payload is an array of PetNoticeUpdateResp.
                PetNoticeUpdateResp[] list = (PetNoticeUpdateResp[]) obj;
                onResultsLoaded(list);
            }

            public void onResultsLoaded(PetNoticeUpdateResp[] list) {
                ArrayList<PetNoticeUpdateResp> datas = buildDisplayList(list);
                UpdatePetNoticeFragment.this.dealGetedData(datas);
                // Pull refresh is disabled once data is shown; the header is added on each
                // success, and the reset handler removes it before refreshing, so one copy stays
                // attached.
                listView.addHeaderView(headerView);
                refreshListView.setPullRefreshEnabled(false);
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshListView.setScrollLoadEnabled(false);
                refreshListView.setPullLoadEnabled(false);
            }
        });
    }

    public boolean shouldShow(PetNoticeUpdateResp item) {
        // Types 1, 2 and 3 accept every item; any other type accepts only items with a positive
        // goods_id. Here it decides only which items may get goods copies.
        return (item.goods_id > 0) || noticeType == 1 || noticeType == 2 || noticeType == 3;
    }

    // Orders the items for display: a leading title, the other items, first-time items grouped
    // into one entry (type 1 only), then a goods title followed by copies of items that have goods.
    public ArrayList<PetNoticeUpdateResp> buildDisplayList(PetNoticeUpdateResp[] list) {
        ArrayList<PetNoticeUpdateResp> datas = new ArrayList<PetNoticeUpdateResp>();
        ArrayList<PetNoticeUpdateResp> firstList = new ArrayList<PetNoticeUpdateResp>();
        ArrayList<PetNoticeUpdateResp> goodsList = new ArrayList<PetNoticeUpdateResp>();
        // Example with type 1: items A (is_first 0), B (is_first 1) and C (is_first 0), where
        // isHaveGoods holds for A and B only, give [record title, A, C, group holding B, goods
        // title, copy of A, copy of B].
        for (PetNoticeUpdateResp resp : list) {
            if (resp.is_first == 1) {
                firstList.add(resp);
            } else {
                datas.add(resp);
            }
            // Each event is posted inside the loop, so the header and the activity's request end
            // up reflecting the last such item in response order.
            if (resp.status != 1) {
                EventBus.getDefault().post(new PetNoticeSelectEvent(resp));
            }
        }

        // For any other type, items with is_first 1 are left out of the result entirely, goods
        // copies included.
        boolean shouldAddFirst = noticeType == 1 && CollectionUtil.isNotEmpty(firstList);
        // Walking backwards puts goods copies of ordinary items in reverse response order, ahead
        // of those from first-time items.
        for (int i = datas.size() - 1; i >= 0; i--) {
            PetNoticeUpdateResp resp = datas.get(i);
            if (shouldShow(resp)) {
                // Copies keep the goods entries separate objects from the rows already in datas.
                resp = resp.copy();
                if (resp.isHaveGoods()) {
                    goodsList.add(resp);
                }
            }
        }

        if (shouldAddFirst) {
            int first_count = firstList.size();
            for (int i = 0; i < first_count; i++) {
                PetNoticeUpdateResp resp = firstList.get(i);
                if (shouldShow(resp)) {
                    resp = resp.copy();
                    if (resp.isHaveGoods()) {
                        goodsList.add(resp);
                    }
                }
            }

            PetNoticeUpdateResp first = new PetNoticeUpdateResp();
            first.is_first = 1;
            // The grouped entry always reports num 1 and holds the original first-time items, not
            // copies.
            first.num = 1;
            first.items = firstList;
            datas.add(first);
        }

        PetNoticeUpdateResp recordTitle = new PetNoticeUpdateResp();
        recordTitle.isTitle = true;
        recordTitle.isGoods = false;
        // Inserted at index 0 after everything else, so it precedes all rows added above.
        datas.add(0, recordTitle);

        // The goods title appears only when at least one goods copy exists.
        if (CollectionUtil.isNotEmpty(goodsList)) {
            PetNoticeUpdateResp goodTitle = new PetNoticeUpdateResp();
            goodTitle.isTitle = true;
            goodTitle.isGoods = true;
            datas.add(goodTitle);
            datas.addAll(goodsList);
        }
        return datas;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    public void onEvent(PetNoticeSelectEvent event) {
        headerView.setData(event.resp, noticeType, pet);
    }

    public void onEvent(PetNoticeSavedEvent event) {
    }

    public void onEvent(PetNoticeResetEvent event) {
        // Rows and the header are cleared first, so the next successful load adds a single header
        // before pull refresh is disabled again.
        mAdapter.clear();
        listView.removeHeaderView(headerView);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.doPullRefreshing(true, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }


}
