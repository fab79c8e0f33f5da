/*
 * A paged pull-to-refresh list of "well good" items, with an optional ad banner as a list header.
 * getListViewAdapter starts the ad request and builds the adapter. onRequest fetches a page and
 * hands the results to the base class through dealGetedData, while failures go to the base class's
 * empty and no-network states. The fragment is registered with EventBus from onCreate to
 * onDestroy, and onEvent patches the counts of the matching item in place.
 */
package com.sytalio.forum.ui.well_good;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.DisplayUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.event.WellGoodUpdateEvent;
import com.sytalio.forum.entity.well_good.WellGoodADReq;
import com.sytalio.forum.entity.well_good.WellGoodADResp;
import com.sytalio.forum.entity.well_good.WellGoodListReq;
import com.sytalio.forum.entity.well_good.WellGoodListResp;
import com.sytalio.forum.ui.well_good.adapter.WellGoodListAdapter;
import com.sytalio.forum.utils.image.ImageLoader;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class WellGoodListFragment extends BasePullToRefreshListFragment<WellGoodListResp> {

    public static WellGoodListFragment newInstance() {
        return new WellGoodListFragment();
    }

    /**
     * A single request object is reused for every page, and its page field is overwritten on each
     * call.
     */
    WellGoodListReq request = new WellGoodListReq();
    public WellGoodListAdapter adapter;

    @Override
    public ArrayListAdapter<WellGoodListResp> getListViewAdapter() {
        // The ad request is asynchronous, so the header view is added later, only when a non-empty
        // response arrives.
        loadAd();

        listView.setDividerHeight(ResourceUtils.getDimen(R.dimen.common_space));
        adapter = new WellGoodListAdapter(context);
        return adapter;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        request.page = page;
        request.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object obj) {
                // The response is assumed to be a WellGoodListResp array. It is converted to a
                // list before the base class merges it through dealGetedData.
                WellGoodListResp[] objs = (WellGoodListResp[]) obj;
                onListLoaded(objs);
            }

            public void onListLoaded(WellGoodListResp[] objs) {
                ArrayList<WellGoodListResp> objList = (ArrayList<WellGoodListResp>) CollectionUtils.toList(objs);
                dealGetedData(objList);
            }

            @Override
            public void onGMFail(ResultModel errorModel) {
                // A server-side failure stops the pull animation and shows the empty image with a
                // generic message. A network failure goes to loadNoNet instead.
                stopPullLoad(errorModel);
                onLoadFailed(R.drawable.ic_empty, ResourceUtils.getString(R.string.error_common_data_null));
            }

            @Override
            public void onNetFail(ResultModel errorModel) {
                loadNoNet();
            }
        });
    }


    /**
     * When an item is edited elsewhere, only view_num and comment_num are copied into the first
     * list item with the same id, and the list is redrawn. No match means no change. The equals
     * call requires remoteData.id to be non-null.
     */
    public void onEvent(WellGoodUpdateEvent event) {
        WellGoodListResp remoteData = event.data;
        if (remoteData == null) {
            return;
        }

        for (WellGoodListResp localData : adapter.getList()) {
            if (remoteData.id.equals(localData.id)) {
                localData.view_num = remoteData.view_num;
                localData.comment_num = remoteData.comment_num;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    SimpleDraweeView headerImage;

    public void loadAd() {
        WellGoodADReq adRequest = new WellGoodADReq();
        adRequest.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object obj) {
                showAd((WellGoodADResp[]) obj);
            }

            public void showAd(WellGoodADResp[] adList) {
                // A null or empty ad list leaves the list without a header.
                if (adList == null || adList.length <= 0) {
                    return;
                }

                int width = DisplayUtils.getScreenWidth();
                // The banner is one fifth of the screen width, so a 1080-pixel-wide screen gives a
                // 216-pixel-tall header.
                int height = width / 5;

                headerImage = new SimpleDraweeView(context);
                headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // AbsListView.LayoutParams is used because the view becomes a ListView header.
                headerImage.setLayoutParams(new AbsListView.LayoutParams(width, height));
                // The placeholder image shows until ImageLoader delivers ad.icon.
                headerImage.setImageResource(R.drawable.img_loading);

                // Only the first ad is shown, even when several are returned.
                final WellGoodADResp ad = adList[0];
                ImageLoader.with(context).load(ad.icon).into(headerImage);

                headerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ad.launch(context);
                    }
                });

                // Each successful ad response adds another header view.
                listView.addHeaderView(headerImage);
            }

            // Ad failures are ignored, and the list is shown without a banner.
            @Override
            public void onNetFail(ResultModel errorModel) {
            }

            @Override
            public void onGMFail(ResultModel errorModel) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from create to destroy, which is the window in which onEvent receives
        // WellGoodUpdateEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
