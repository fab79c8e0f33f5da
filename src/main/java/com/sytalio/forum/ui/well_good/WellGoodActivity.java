/*
 * Shows a pull-to-refresh list of "well good" items, with an optional advertisement image added as
 * a list header. The base class obtains the adapter through getListViewAdapter, which also fires
 * the ad request, and calls onRequest for each page, whose results go to dealGetedData. While the
 * activity lives it is registered on the EventBus. An UpdateWellGoodListEvent, which
 * WellGoodDetailFragment posts when it is destroyed, copies fresh view and comment counts into the
 * matching row without reloading the list.
 */
package com.sytalio.forum.ui.well_good;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.well_good.WellGoodADReq;
import com.sytalio.forum.entity.well_good.WellGoodADResp;
import com.sytalio.forum.entity.well_good.WellGoodListReq;
import com.sytalio.forum.entity.well_good.WellGoodListResp;
import com.sytalio.forum.event.UpdateWellGoodListEvent;
import com.sytalio.forum.ui.well_good.adapter.WellGoodListAdapter;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class WellGoodActivity extends BasePullToRefreshListActivity<WellGoodListResp> {


    /**
     * Starts the screen only when ActivityOnlyOneUtil.isOne() returns true; otherwise the call
     * does nothing.
     */
    public static void launch(Context context){
        if (ActivityOnlyOneUtil.isOne()) {
            ActivityUtil.startActivity(context,WellGoodActivity.class);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText(R.string.well_good);
    }

    @Override
    public ArrayListAdapter<WellGoodListResp> getListViewAdapter() {
        // The ad request starts here, before the adapter exists; its response arrives later and
        // adds the header asynchronously, or adds nothing if there is no ad.
        initHeader();
        listView.setDividerHeight(ResUtil.getDimen(R.dimen.common_space));
        adapter = new WellGoodListAdapter(mContext);
        return adapter;
    }

    /**
     * One request object serves every page; onRequest overwrites its page field before each call.
     */
    WellGoodListReq wellGoodListReq = new WellGoodListReq();

    public WellGoodListAdapter adapter;

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        wellGoodListReq.page = page;

        wellGoodListReq.httpData(mContext, new GMApiHandler<WellGoodListResp[]>() {

            @Override
            public void onGMSuccess(WellGoodListResp[] wellGoodListResps) {
                // The server array becomes the ArrayList that dealGetedData expects for appending
                // or replacing rows.
                ArrayList<WellGoodListResp> list = (ArrayList<WellGoodListResp>) CollectionUtil.arrayToArrayList(wellGoodListResps);
                dealGetedData(list);
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Ends the pull or load gesture first, then shows the empty-state image with the
                // common no-data text.
                stopPullLoad(model);
                onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.error_common_data_null));
            }

            @Override
            public void onNetFail(ResultModel model) {
                // A network failure shows the base class's no-network state instead of the
                // empty-data state.
                loadNoNet();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy; without registration onEvent never
        // receives count updates from the detail screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 添加或更新好物列表时
     *
     * @param event
     */
    public void onEvent(UpdateWellGoodListEvent event) {
        // The event carries the detail screen's latest content, and only its counts are used here.
        WellGoodListResp listResp = event.data;
        if (listResp == null) {
            return;
        }
        // Rows are matched by id string; the first match is updated, the adapter is redrawn once,
        // and the loop stops; with no match nothing changes.
        for (WellGoodListResp resp : adapter.getList()) {
            if (listResp.id.equals(resp.id)) {
                resp.view_num = listResp.view_num;
                resp.comment_num = listResp.comment_num;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Created only when the ad response has at least one entry, so it stays null when there is no
     * ad.
     */
    SimpleDraweeView iv_header_ad;

    public void initHeader() {
        new WellGoodADReq().httpData(mContext, new GMApiHandler<WellGoodADResp[]>() {
            @Override
            public void onGMSuccess(WellGoodADResp[] wellGoodADResps) {
                // A missing or empty ad array leaves the list without a header.
                if (wellGoodADResps == null || wellGoodADResps.length <= 0) {
                    return;
                }
                int width = DisplayUtil.getScreenWidth();
                // The banner is one fifth of the screen width, e.g. 1080 px wide gives 216 px
                // tall.
                int height = width / 5;

                iv_header_ad = new SimpleDraweeView(mContext);
                iv_header_ad.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv_header_ad.setLayoutParams(new AbsListView.LayoutParams(width, height));
                // The loading drawable stays visible until the image loader replaces it.
                iv_header_ad.setImageResource(R.drawable.img_loading);
                // Only the first ad in the response is shown, and tapping it opens that ad's own
                // launch target.
                final WellGoodADResp wellGoodADResp = wellGoodADResps[0];
                ImageLoaderUtil.loadCircle(mContext)
                        .withUrl(wellGoodADResp.icon)
                        .load(iv_header_ad);
                iv_header_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        wellGoodADResp.launch(mContext);
                    }
                });
                // The header is appended whenever the response arrives, which may be after rows
                // are already shown.
                listView.addHeaderView(iv_header_ad);
            }

            // Ad failures are ignored on purpose so the list still works without a header.
            @Override
            public void onGMFail(ResultModel model) {
            }

            @Override
            public void onNetFail(ResultModel model) {
            }
        });

    }

}
