/*
 * Shows a paged, pull-to-refresh list of hot questions. onRequest sets the page on a single
 * request object and sends it. Successful results go to dealGetedData, server failures go to
 * stopPullLoad, and onFinish calls onLoadFinish. Tapping a row opens the question only for a
 * logged-in user. The fragment registers with EventBus in onCreate and unregisters in onDestroy,
 * so AddCommentsEvent.Ask events update a row's answer state while the fragment exists.
 */
package com.sytalio.forum.ui.ask.home;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.home.HotAskQstModel;
import com.sytalio.forum.entity.ask.home.HotAskQstReq;
import com.sytalio.forum.event.AddCommentsEvent;
import com.sytalio.forum.ui.ask.home.adapter.HotAskQstAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HotAskQstFragment extends BasePullToRefreshListFragment<HotAskQstModel> {

    /**
     * One request instance serves every page, and onRequest overwrites its page field before each
     * send.
     */
    HotAskQstReq askHotReq = new HotAskQstReq();

    public static HotAskQstFragment getInstance(){
        return new HotAskQstFragment();
    }

    //------------------------------ init-start ------------------------------
    @Override
    public ArrayListAdapter<HotAskQstModel> getListViewAdapter() {
        return new HotAskQstAdapter(mContext);
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               VdsAgent.onItemClick(this, parent, view, position, id);
               // When LoginUtil.checkLogin returns false, the tap opens nothing.
               if(LoginUtil.checkLogin(mContext)){
                   HotAskQstModel itemModel = (HotAskQstModel) AdapterViewUtil.getItemModel(parent, position);
                   // A null model for the tapped position ends the tap without action.
                   if (itemModel == null) {
                       return;
                   }

                   itemModel.launch(mContext);
               }
            }
        });
        // A transparent 8dp divider shows as a gap between the cards, not as a line.
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        listView.setDividerHeight(GMViewUtil.dip2px(mContext, 8));
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        // A blank View is added as an extra list header after the base headers, so list positions
        // include it. This is why rows are looked up through AdapterViewUtil and not by raw index.
        listView.addHeaderView(new View(mContext));
    }
    //------------------------------ init-end ------------------------------

    @Override
    protected void onRequest(int page) {
        // The page must be set before httpData so that the request carries the page asked for.
        askHotReq.page = page;
        askHotReq.httpData(mContext, new GMApiHandler<HotAskQstModel[]>() {
            @Override
            public void onGMSuccess(HotAskQstModel[] hotAskQstModels) {
                ArrayList<HotAskQstModel> resultList = array2List(hotAskQstModels);
                // Only a list that passes CollectionUtil.isListMoreOne reaches dealGetedData. The
                // end of loading is handled separately in onFinish.
                if (CollectionUtil.isListMoreOne(resultList)) {
                    dealGetedData(resultList);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // Network failures are left to GMApiHandler's default handling.
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                LogUtil.d("----onFinish----");
                onLoadFinish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy, so the bus stops
        // delivering events to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //增加评论
    public void onEvent(AddCommentsEvent.Ask event){
        if (mAdapter != null && mAdapter.getCount() > 0) {
            ArrayList<HotAskQstModel> data = mAdapter.getList();
            for (HotAskQstModel model : data) {
                if (model.id == event.aid) {
                    model.is_answer = 1;
                    model.ans_num++;
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
