/*
 * Shows a paged waterfall list of brand street entries, fetched one page at a time with
 * GMNetRequest. Pull-to-refresh reloads page 1, load-more asks for the next page, and both go
 * through initData. initData places results at the top or the end of the adapter depending on the
 * page. A loading overlay covers the list until the first response. ScrollEvent messages from the
 * EventBus show or hide a move-to-top button, and tapping an item opens ShopActivity.
 */
package com.sytalio.forum.ui.category;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.waterfall.internal.PLA_AdapterView;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.BrandstreetReq;
import com.sytalio.forum.entity.category.BrandstreetResp;
import com.sytalio.forum.event.ScrollEvent;
import com.sytalio.forum.ui.category.adapter.BrandStreetadapter;
import com.sytalio.forum.ui.shop.ShopActivity;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.PullToRefreshWaterFallListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 品牌街
 */
public class BrandStreetFragment extends GMBaseFragment implements PLA_AdapterView.OnItemClickListener, PullToRefreshWaterFallListView.IXListViewListener {

    private PullToRefreshWaterFallListView refreshView;
    ArrayList<BrandstreetResp> imageList;
    private BrandStreetadapter adapter;
    /**
     * One-based page index. Refresh resets it to 1, load-more increments it before requesting, and
     * each failure on a later page decrements it so the same page is asked for again.
     */
    private int currentPage = 1;

    LoadingPopView loadingPopView;
    private ImageView iv_move_to_top;

    public static BrandStreetFragment getInstance() {
        return new BrandStreetFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so onEvent is only
        // delivered while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the loading overlay when the fragment pauses so it is not left showing over
        // another screen.
        if (loadingPopView!=null && loadingPopView.isShowing()) {
            loadingPopView.gone();
        }
    }

    public void onEvent(ScrollEvent.Scroll event) {
        // The event can arrive before setupViews has assigned the button, so a null button simply
        // ignores it.
        if (iv_move_to_top != null) {
            if (event.isVisible) {
                iv_move_to_top.setVisibility(View.VISIBLE);
            } else {
                iv_move_to_top.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        loadingPopView = new LoadingPopView(mContext);
        refreshView = (PullToRefreshWaterFallListView) v(view, R.id.mpl_brand_street);
        refreshView.setSelector(R.drawable.selector_common_item);
        // The overlay stays up until initData gets a response: success hides it, and a page 1
        // failure switches it to an empty or no-network state.
        loadingPopView.showPop(refreshView);

        iv_move_to_top = (ImageView) v(view, R.id.iv_move_to_top);
        iv_move_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                refreshView.smoothScrollToPosition(0);
            }
        });

        // This listener is what routes pull and load-more gestures to onRefresh and onLoadMore.
        refreshView.setPullLoadEnable(true);
        refreshView.setXListViewListener(this);
        adapter = new BrandStreetadapter(mContext);
        refreshView.setAdapter(adapter);
        initData(currentPage);
        refreshView.setOnItemClickListener(this);
    }

    /**
     * pageindex is final because the callbacks read it later to decide between top insertion and
     * appending. Page 1 passes results to addItemTop and ends the refresh. Any other page ends
     * load-more and passes them to addItemLast.
     */
    private void initData(final int pageindex) {
        BrandstreetReq req = new BrandstreetReq();
        req.page = pageindex;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<BrandstreetResp[]>() {
            @Override
            public void onGMSuccess(BrandstreetResp[] result) {
                loadingPopView.gone();
                imageList = (ArrayList<BrandstreetResp>)CollectionUtil.arrayToArrayList(result);
                if (pageindex == 1){
                    adapter.addItemTop(imageList);
                    adapter.notifyDataSetChanged();
                    refreshView.stopRefresh();
                }else{
                    refreshView.stopLoadMore();
                    adapter.addItemLast(imageList);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onGMFail(ResultModel model) {
                if(pageindex == 1){
                    loadingPopView.loadEmpty();
                    refreshView.stopRefresh();
                }else{
                    // Rolls back the increment from onLoadMore, so after a failed page 3 the next
                    // load-more asks for page 3 again.
                    currentPage--;
                    refreshView.stopLoadMore();
                }
            }
            @Override
            public void onNetFail(ResultModel model) {
                if(pageindex == 1){
                    loadingPopView.loadNoNet();
                    refreshView.stopRefresh();
                }else{
                    currentPage--;
                    // On a later-page network failure, the load-more indicator stays for 5000 ms
                    // before it stops and a no-network toast appears.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.stopLoadMore();
                            GMToastUtil.showToast(ResUtil.getString(R.string.error_no_net));
                        }
                    },5000);
                }
            }
        });
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        // Click positions are one ahead of the adapter list, so position 0 is ignored and position
        // 3 opens adapter item 2.
        if (position<1) return;
        BrandstreetResp item = (BrandstreetResp) adapter.getList().get(position - 1);
        if (item != null) {
            ShopActivity.launch(mContext, item.id,item.name);
        }
    }

    @Override
    protected int getRootViewId() {
        return R.layout.brandstreet_fragment;
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        initData(currentPage);
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        initData(currentPage);
    }
}
