/*
 * Shows the reminder list for one pet at a time, with a pet picker in the list header and a footer
 * view under the reminders. Opening the screen either passes the pet list and the chosen pet
 * directly, or fetches the pets first and picks the one marked as main. Reminders are loaded from
 * the server in everAdd whenever a pull-down refresh runs, and picking a pet starts such a
 * refresh; only supported entries are kept, and they are sorted. The screen is registered on
 * EventBus while it exists, and its onEvent handlers patch the matching loaded reminder in place
 * and redraw the list. The header, adapter and listeners are built in init, after the views are
 * bound.
 */
package com.sytalio.forum.ui.pet;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.OnGetPetInfo;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet_notice.PetNoticeReq;
import com.sytalio.forum.entity.pet_notice.PetNoticeResp;
import com.sytalio.forum.event.DeleteNoticeEvent;
import com.sytalio.forum.event.NoticeEvent;
import com.sytalio.forum.event.PetEvent;
import com.sytalio.forum.event.UpdateNoticeGoodsEvent;
import com.sytalio.forum.event.UpdateNoticeTimeEvent;
import com.sytalio.forum.ui.pet.adapter.PetNoticeManagerAdapter;
import com.sytalio.forum.ui.pet.util.PetNoticeUtil;
import com.sytalio.forum.ui.pet.view.PetNoticeManagerFooterView;
import com.sytalio.forum.ui.pet.view.PetNoticeManagerTopView;
import com.sytalio.forum.ui.pet.view.PetTopView;
import com.lee.pullrefresh.ui.HeaderLoadingLingdangLayout;
import com.lee.pullrefresh.ui.LoadingLayout;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 宠物提醒
 */
@EActivity(R.layout.activity_notice_manager)
public class PetNoticeManagerActivity extends GMBaseActivity {

    /**
     * Pets shown in the header picker; the empty-list initializer remains only when the Intent
     * carries no such extra.
     */
    @Extra
    ArrayList<PetResp> petResps = new ArrayList<>();
    /**
     * Pet whose reminders are shown; it may arrive null, in which case initListView takes the
     * first pet, and it is reassigned on every selection.
     */
    @Extra
    PetResp resp;

    @ViewById
    PullToRefreshListView lvContent;
    @ViewById
    AbTitleBar title_bar;

    /**
     * Currently loaded reminders; the onEvent handlers search it by action type, and everAdd
     * replaces it with a new list on each successful load.
     */
    ArrayList<PetNoticeResp> data = new ArrayList<>();

    PetNoticeManagerTopView topView;
    PetNoticeManagerAdapter adapter;
    PetNoticeManagerFooterView footerView;
    ListView listView;

    /**
     * Passes a clone so the extra is a separate list from the caller's; ArrayList.clone is
     * shallow, so the cloned list holds the same PetResp objects.
     */
    public static void launch(Context context, ArrayList<PetResp> petResps, PetResp resp) {
        PetNoticeManagerActivity_.intent(context).petResps((ArrayList<PetResp>) petResps.clone()).resp(resp).start();
    }

    /**
     * Fetches the pets first; onStart shows a progress dialog, and each of the three outcome
     * callbacks cancels it.
     */
    public static void launch(final Context context) {
        PetAPI.getPetInfo(context, new OnGetPetInfo() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(context);
            }

            @Override
            public void onSuccess(ArrayList<PetResp> petResps) {
                // Defaults to the first pet and switches to the first one flagged as main. For
                // example, with pets A, B (main) and C, the screen opens on B.
                PetResp selectPet = petResps.get(0);
                for (PetResp pet : petResps) {
                    if (pet.isMainSelect()) {
                        selectPet = pet;
                        break;
                    }
                }
                PetNoticeManagerActivity.launch(context, petResps, selectPet);
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onFail() {
                GMToastUtil.showToast("网络错误，请重试！");
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNoPet() {
                // With no pets, the edit screen opens instead of this one.
                PetEditActivity.launch(context);
                GMToastUtil.showToast("请至少添加一只宠物！");
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole lifetime so events posted while it exists reach the
        // onEvent handlers; onDestroy unregisters it to drop the reference.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        PetNoticeUtil.clearData();
    }

    /**
     * Only the first reminder whose action equals the event's type is touched. A deletion from
     * history changes nothing here; otherwise the reminder goes back to status 0 with
     * completion_time 1.
     */
    public void onEvent(DeleteNoticeEvent event) {
        if (data.size() == 0) {
            return;
        }
        for (PetNoticeResp resp : data) {
            if (resp.action == event.noticeType) {
                if (!event.isHistory) {
                    resp.status = 0;
                    resp.completion_time = 1;
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    /**
     * Marks the matching reminder done (status 1) and copies the event's completion time, goods
     * name and injection count into it.
     */
    public void onEvent(NoticeEvent event) {
        if (data.size() == 0) {
            return;
        }
        for (PetNoticeResp resp : data) {
            if (resp.action == event.noticeType) {
                resp.status = 1;
                resp.completion_time = event.time;
                resp.goods_name = event.goodsName;
                resp.injections_num = event.injections_num;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Changes only the goods name, leaving status and time as they were.
     */
    public void onEvent(UpdateNoticeGoodsEvent event) {
        if (data.size() == 0) {
            return;
        }
        for (PetNoticeResp resp : data) {
            if (resp.action == event.noticeType) {
                resp.goods_name = event.goodsName;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Like the NoticeEvent handler, but updates only status and time, keeping the goods name and
     * injection count.
     */
    public void onEvent(UpdateNoticeTimeEvent event) {
        if (data.size() == 0) {
            return;
        }
        for (PetNoticeResp resp : data) {
            if (resp.action == event.noticeType) {
                resp.status = 1;
                resp.completion_time = event.time;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Pet changes are forwarded to the header view, which holds the pet picker.
     */
    public void onEvent(PetEvent event) {
        topView.onEvent(event);
    }

    /**
     * Runs once the views are bound; adapter, footerView, listView and topView are created first
     * because the three init calls below use them.
     */
    @AfterViews
    public void init() {
        adapter = new PetNoticeManagerAdapter(mContext, resp);
        footerView = PetNoticeManagerFooterView.getView(mContext);
        listView = lvContent.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        topView = PetNoticeManagerTopView.getView(mContext);
        initTitle();
        initRefresh();
        initListView();
    }

    public void initListView() {
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(topView);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);

        // Looks up the incoming pet by dog_id in the list; with no match, the picker starts at
        // index 0.
        int selectedPosition = 0;
        if (resp != null) {
            final int count = petResps.size();
            for (int i = 0; i < count; ++i) {
                PetResp pet = petResps.get(i);
                if (resp.dog_id.equals(pet.dog_id)) {
                    selectedPosition = i;
                    break;
                }
            }
        } else {
            resp = petResps.get(0);
        }

        // Picking a pet swaps resp, updates the header and starts a pull-down refresh, whose
        // listener reloads reminders for the new pet.
        topView.pet_set_view.setOnPetSelectListener(new PetTopView.OnPetSelectListener() {
            @Override
            public void onSelect(PetResp pet) {
                resp = pet;
                topView.updateNotice(resp);
                lvContent.doPullRefreshing(true, 0);
            }
        });
        topView.setData(petResps, selectedPosition);
        // When the picker reports no pets left, the screen clears its list and closes, since
        // reminders need a pet.
        topView.setOnEmptyListener(new PetNoticeManagerTopView.OnEmptyListener() {
            @Override
            public void onEmpty() {
                resp = null;
                listView.removeFooterView(footerView);
                adapter.clearData();
                finish();
                GMToastUtil.showToast("提醒必须有一只宠物！");
            }
        });
    }

    public void initRefresh() {
        LoadingLayout layout = lvContent.getHeaderLoadingLayout();
        if (layout instanceof HeaderLoadingLingdangLayout) {
            ((HeaderLoadingLingdangLayout) layout).setTextColor(ResUtil.getColor(R.color.white));
        }
        // Only pull-down is used; pull-up and scroll loading are off, which is why
        // onPullUpToRefresh is empty.
        lvContent.setScrollLoadEnabled(false);
        lvContent.setPullLoadEnabled(false);
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the old pet's rows and removes the footer first, so the footer is not
                // added twice when everAdd succeeds.
                data.clear();
                adapter.clearData();
                listView.removeFooterView(footerView);
                everAdd();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    public void initTitle() {
        title_bar.setTitleText("宠物提醒").setTextColor(ResUtil.getColor(R.color.white));
        title_bar.setLeftVisible();
        title_bar.getLefIcon().setImageResource(R.drawable.ic_arrow_left_white);
        title_bar.setBackgroundDrawable(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        title_bar.setDividerVisible(View.GONE);
    }

    /**
     * Requests reminders for the current resp, whose dog_id is converted to an int with
     * FormatUtil.str2Int, so resp must be non-null here.
     */
    public void everAdd() {
        PetNoticeReq req = new PetNoticeReq();
        req.pid = FormatUtil.str2Int(resp.dog_id);
        req.httpReq(mContext, new GMApiHandler<PetNoticeResp[]>() {
            @Override
            public void onGMSuccess(PetNoticeResp[] resps) {
                // Builds a fresh list rather than refilling the old one, keeps only entries whose
                // isSupport is true, and sorts them by PetNoticeResp's natural ordering.
                data = new ArrayList<>();
                for (PetNoticeResp resp : resps) {
                    if (resp.isSupport()) {
                        data.add(resp);
                    }
                }
                Collections.sort(data);
                adapter.setPetResp(resp);
                adapter.setList(data);
                // The footer appears only after a successful load; after that, pull-down is
                // disabled so the user cannot pull again.
                listView.addFooterView(footerView);
                lvContent.onPullUpRefreshComplete();
                lvContent.setPullRefreshEnabled(false);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // On failure, data stays cleared and no footer is added, so the list stays empty
                // until the next refresh.
                GMToastUtil.showToast("网络错误，请重试！");
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                GMToastUtil.showToast("网络错误，请重试！");
            }

            @Override
            public void onFinish() {
                // Ends both refresh states and stamps the update time so the header stops its
                // loading animation.
                super.onFinish();
                lvContent.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
                lvContent.onPullUpRefreshComplete();
                lvContent.onPullDownRefreshComplete();
            }
        });
    }
}
