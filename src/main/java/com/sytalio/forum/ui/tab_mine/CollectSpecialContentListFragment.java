/*
 * Lists the special topics the user has collected, built on the shared collect-list base. Each
 * page load unwraps the response records into SpecialSummaryModel rows. Rows are matched by spid,
 * a click opens the topic screen, and a delete sends an un-collect request. Collect-change events
 * of type 24 reload the whole list on a collect and drop the matching row on an un-collect.
 */
package com.sytalio.forum.ui.tab_mine;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.IdUtils;
import com.gm.common.utils.ResUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DensityUtils;
import com.gm.lib.utils.ToastUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.mine.CollectListReq;
import com.sytalio.forum.entity.mine.SpecialtCollectListResp;
import com.sytalio.forum.entity.special_content.SpecialContentCollectReq;
import com.sytalio.forum.entity.special_content.SpecialSummaryModel;
import com.sytalio.forum.event.CollectChangeEvent;
import com.sytalio.forum.ui.special_content.SpecialContentActivity;
import com.sytalio.forum.ui.special_content.adapter.SpecialContentListAdapter;

import java.util.ArrayList;

public class CollectSpecialContentListFragment
        extends BaseCollectListFragment
{

    /**
     * Page request reused across loads; its page field is set before each call.
     */
    CollectListReq listReq = new CollectListReq();

    //判断是否是相同条目
    @Override
    public boolean isSameItem(Object o1, Object o2) {
        return isSameSpecial((SpecialSummaryModel) o1, (SpecialSummaryModel) o2);
    }

    //打开专题详情
    @Override
    public void onItemClick(Object o, int position) {
        openSpecial((SpecialSummaryModel) o, position);
    }

    //取消收藏
    @Override
    public void onItemDelete(Object o, int position) {
        cancelCollect((SpecialSummaryModel) o, position);
    }

    public static CollectSpecialContentListFragment newInstance(){
        // The argument bundle is empty, and nothing in this class reads it.
        CollectSpecialContentListFragment fragment = new CollectSpecialContentListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseListAdapter<SpecialSummaryModel> createAdapter() {
        // Rows are separated by a 10dp transparent divider, and a 1px transparent header sits
        // above the first row.
        ColorDrawable colorDrawable = new ColorDrawable(ResUtils.getColor(R.color.trans));
        listView.setDivider(colorDrawable);
        listView.setDividerHeight(DensityUtils.dp2px(context, 10.0F));

        View view = new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(ResUtils.getColor(R.color.trans));
        listView.addHeaderView(view);

        return new SpecialContentListAdapter(context);
    }

    @Override
    protected void loadPage(int page) {
        // The base page handling runs first, then the request for this page is sent.
        super.loadPage(page);

        listReq.page = page;
        listReq.httpSpecialContent(context, new HttpCallback<SpecialtCollectListResp[]>() {
            @Override
            public void onGMSuccess(SpecialtCollectListResp[] specialtCollectListResps) {
                handleSpecials(specialtCollectListResps);
            }

            public void handleSpecials(SpecialtCollectListResp[] specialtCollectListResps) {
                ArrayList<SpecialSummaryModel> specialContents = new ArrayList<SpecialSummaryModel>();
                // Records with no special are skipped. For example, a reply of three records where
                // one lacks it yields two rows.
                for (SpecialtCollectListResp resp : specialtCollectListResps) {
                    if (resp.special != null) {
                        specialContents.add(resp.special);
                    }
                }
                onLoadSuccess(specialContents);
            }

            @Override
            public void onNetFail(ResultModel result) {
                // A network failure shows the base's net-failure view and leaves current rows
                // untouched here.
                showNetFail();
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Server-side failures show the base failure view; no result code gets special
                // handling, unlike the brand and theme lists.
                showGMFail(result);
            }
        });
    }

    public boolean isSameSpecial(SpecialSummaryModel sp1, SpecialSummaryModel sp2) {
        // Topics match on spid alone, which is why the event handler's probe sets only spid.
        return sp1.spid == sp2.spid;
    }

    public void openSpecial(SpecialSummaryModel data, int position) {
        // The topic screen receives spid converted to a string.
        SpecialContentActivity.launch(context, data.spid + "");
    }


    public void cancelCollect(final SpecialSummaryModel specialModel, int position) {
        SpecialContentCollectReq req = new SpecialContentCollectReq();
        // The un-collect request sends the model's id field as a string, with type 1.
        req.id = specialModel.id + "";
        req.type = 1;
        req.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object o) {
                handleCancel((ResultModel) o);
            }

            public void handleCancel(ResultModel result) {
                // On success a toast is shown and the same model instance that was tapped is
                // handed to removeItem.
                ToastUtils.show("取消收藏");
                removeItem(specialModel);
            }
        });
    }

    public void onEvent(CollectChangeEvent event) {
        if (event != null && !StringUtils.isEmpty(event.id)) {
            // Only type 24 events with a non-empty id act here. Collecting reloads the list;
            // un-collecting removes the row whose spid equals the parsed id.
            if (event.type == 24) {
                if (event.isCollected) {
                    refresh();//刷新
                } else {
                    SpecialSummaryModel specialModel = new SpecialSummaryModel();
                    specialModel.spid = IdUtils.toInt(event.id);
                    removeItem(specialModel);
                }
            }
        }
    }
}
