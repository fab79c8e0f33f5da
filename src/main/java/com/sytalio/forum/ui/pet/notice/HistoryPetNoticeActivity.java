/*
 * Shows a pet's notice history for one notice type. init() sets up the title bar, and
 * initListView() fetches the records for the pet id and type, reshapes them with filterData into
 * the rows UpdatePetNoticeAdapter shows, and shows ll_no_history when nothing is left or the
 * server reports failure. When rows exist a right-hand title button appears; after confirmation
 * requestDelete() removes the history on the server, posts a DeleteNoticeEvent and empties the
 * screen. Both requests read petResp and notice, which arrive as extras, so they must be set
 * before init() runs.
 */
package com.sytalio.forum.ui.pet.notice;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet_notice.PetNoticeDeleteHistoryReq;
import com.sytalio.forum.entity.pet_notice.PetNoticeUpdateReq;
import com.sytalio.forum.entity.pet_notice.PetNoticeUpdateResp;
import com.sytalio.forum.event.DeleteNoticeEvent;
import com.sytalio.forum.ui.pet.notice.adapter.UpdatePetNoticeAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 历史记录
 */
@EActivity(R.layout.pet_notice_history)
public class HistoryPetNoticeActivity extends GMBaseActivity {

    /**
     * HistoryPetNoticeActivity_ fills these view and extra fields before init() runs.
     */
    @ViewById AbTitleBar title_bar;
    @ViewById ListView ll_history;
    @ViewById LinearLayout ll_no_history;
    @Extra PetResp petResp;
    /**
     * Notice type, sent as the request action and checked in filterData and isNeedShowGoods, where
     * values 1, 2 and 3 get special handling.
     */
    @Extra int notice;

    /**
     * Passes both extras so the subclass can inject them before onCreate.
     */
    public static void launch(Context mContext, int notice, PetResp petResp) {
        HistoryPetNoticeActivity_.intent(mContext).
                petResp(petResp).
                notice(notice).
                start();
    }

    /**
     * Created in initListView before the request is sent, and cleared by requestDelete.
     */
    private UpdatePetNoticeAdapter adapter;

    @AfterViews
    void init() {
        title_bar.setVisibility(View.VISIBLE);
        title_bar.setLeftVisible();
        title_bar.setTitleText("历史记录");
        initListView();
    }

    /**
     * Called only after a non-empty history loads, so the clear button never appears on an empty
     * screen.
     */
    private void setRightButton() {
        title_bar.setRightButton("清空").setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showDeleteDialog();
            }
        });
    }

    private void initListView() {
        PetNoticeUpdateReq req = new PetNoticeUpdateReq();
        // dog_id is a string converted with FormatUtil.str2Int; requestDelete uses the same
        // conversion, so both requests target the same pet.
        req.pid = FormatUtil.str2Int(petResp.dog_id);
        req.action = notice;
        adapter = new UpdatePetNoticeAdapter(mContext, notice, FormatUtil.str2Int(petResp.dog_id));
        req.httpReq(mContext, new GMApiHandler<PetNoticeUpdateResp[]>() {
            @Override
            public void onStart() {
                GMProgressDialogUtil.showProgressDialog(mContext, "", false);
            }

            @Override
            public void onGMSuccess(PetNoticeUpdateResp[] resp) {
                ArrayList<PetNoticeUpdateResp> list = filterData(resp);
                // The title button and the list adapter are set only on this branch; otherwise the
                // list gets no adapter and the empty view is shown.
                if (CollectionUtil.isListMoreOne(list)) {
                    setRightButton();
                    adapter.addData(list);
                    ll_history.setAdapter(adapter);
                } else {
                    ll_no_history.setVisibility(View.VISIBLE);
                }
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                ll_no_history.setVisibility(View.VISIBLE);
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog is cancelled here as well as in each outcome, so it closes on any
                // path that reaches onFinish.
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * Builds the adapter rows: status 0 records are dropped, ordinary records keep their order,
     * first-time records become one merged row, a title row goes in front, and a goods title row
     * plus the goods rows go at the end. Example with notice 1, ordinary records A and B and
     * first-time records F1 and F2, if CollectionUtil accepts these lists: out becomes [head, A,
     * B, merged{F1,F2}], then goods are taken from B, A, F1, F2 in that order and appended after a
     * goods title when any copy has goods.
     */
    public ArrayList<PetNoticeUpdateResp> filterData(PetNoticeUpdateResp[] list) {
        ArrayList<PetNoticeUpdateResp> out = new ArrayList<>();
        ArrayList<PetNoticeUpdateResp> first_vaccine = new ArrayList<>();
        ArrayList<PetNoticeUpdateResp> goods = new ArrayList<>();

        //过滤数据 分为首次的记录和普通历史记录。

        for (PetNoticeUpdateResp resp : list) {
            if (resp.status == 0) {
                continue;
            }
            // Any value other than is_first == 1 counts as an ordinary record.
            if (resp.is_first != 1) {
                out.add(resp);
            } else {
                first_vaccine.add(resp);
            }
        }
        //第一次记录；
        boolean needFirst = (notice == 1 && CollectionUtil.isListMoreOne(first_vaccine));

        /*
        *1.商品数据先取普通记录里的（倒序）。
        *2.再取首次记录里的商品数据。
        *3.首次数据合并为一项，放在普通记录之后。
         */

        for (int i = out.size() - 1; i >= 0; i--) {
            PetNoticeUpdateResp data = out.get(i);
            if (!isNeedShowGoods(data)) {
                continue;
            }
            // The goods list receives the result of copy(), not the history row itself.
            PetNoticeUpdateResp newData = data.copy();
            if (newData.isHaveGoods()) {
                goods.add(newData);
            }
        }

        if (needFirst) {
            int length = first_vaccine.size();
            for (int j = 0; j < length; j++) {
                PetNoticeUpdateResp data = first_vaccine.get(j);
                if (!isNeedShowGoods(data)) {
                    continue;
                }
                PetNoticeUpdateResp newData = data.copy();
                if (newData.isHaveGoods()) {
                    goods.add(newData);
                }
            }
            // Synthetic row standing for all first-time records; items holds the whole
            // first_vaccine list, including records without goods.
            PetNoticeUpdateResp need_first = new PetNoticeUpdateResp();
            need_first.is_first = 1;
            need_first.num = 1;
            need_first.items = first_vaccine;

            out.add(need_first);
        }

        //设置最后一个对象。
        if (CollectionUtil.isListMoreOne(out)) {
            // Set before the head and goods rows are added, so the flag lands on the last history
            // row, not on the last row of the list.
            out.get(out.size() - 1).isLastType = true;
        }

        //插入一个title_text主要是给上面插入的。
        if (CollectionUtil.isListMoreOne(out)) {
            PetNoticeUpdateResp head = new PetNoticeUpdateResp();
            head.isTitle = true;
            head.isGoods = false;
            // Inserted at index 0 after isLastType has been set, so the head never becomes the
            // marked row.
            out.add(0, head);
        }

        if (CollectionUtil.isListMoreOne(goods)) {
            PetNoticeUpdateResp good = new PetNoticeUpdateResp();
            good.isTitle = true;
            good.isGoods = true;
            out.add(good);
            out.addAll(goods);
        }
        return out;
    }

    /**
     * 判断是否需要显示 商品类别数据。
     */
    public boolean isNeedShowGoods(PetNoticeUpdateResp data) {
        // For notice 1, 2 or 3 every record passes and only isHaveGoods filters the goods; for
        // other types only records with a positive goods_id qualify.
        if (data.goods_id > 0) {
            return true;
        } else if (notice == 1 || notice == 2 || notice == 3) {
            return true;
        }
        return false;
    }

    /**
     * 确认清空提示吧。
     */
    public void showDeleteDialog() {
        // Only the confirm button acts; cancel just closes the dialog.
        GMAlertDialogUtil.showAlertDialog(mContext, "是否确认清空所有的历史记录", "取消", "确认", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
            @Override
            public void onSureClick() {
                requestDelete();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    public void requestDelete() {
        PetNoticeDeleteHistoryReq req = new PetNoticeDeleteHistoryReq();
        req.pid = FormatUtil.str2Int(petResp.dog_id);
        // Same pid and action as the listing request, so the history that is cleared is the one
        // shown.
        req.action = notice;

        req.httpReq(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
                // The clearing below runs only for code 10000; any other code leaves the list as
                // it is.
                if (resultModel.code == 10000) {
                    DeleteNoticeEvent event = new DeleteNoticeEvent();
                    event.isHistory = true;
                    event.noticeType = notice;
                    event.pet_id = FormatUtil.str2Int(petResp.dog_id);
                    // Subscribers on the default EventBus receive the notice type and the pet id,
                    // with isHistory set to true.
                    EventBus.getDefault().post(event);
                    GMToastUtil.showToast("删除成功");
                    if (adapter != null) {
                        adapter.clearData();
                    }
                    ll_history.setVisibility(View.GONE);
                    // Removes the clear button so it cannot be pressed again on the emptied list.
                    title_bar.clearRightView();
                    ll_no_history.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
