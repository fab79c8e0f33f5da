/*
 * Lists the goods of one shop scene on top of BaseSortGoodsFragment, with a scene header that also
 * offers the sort choices. getInstance packs the scene model and sort type into the arguments, and
 * getBundleData unpacks them into sceneId and the divider color. getData then pages through
 * SceneGoodsReq with the current sort flags. After each response it posts a LoadingEvent on the
 * default EventBus, which ShopSceneActivity uses to hide its loading popup or show the no-network
 * state.
 */
package com.sytalio.forum.ui.goods_scene;

import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.entity.shop.SceneGoodsReq;
import com.sytalio.forum.entity.shop.ShopSceneResp;
import com.sytalio.forum.event.LoadingEvent;
import com.sytalio.forum.ui.goods_list.BaseSortGoodsFragment;
import com.sytalio.forum.ui.goods_list.OnSortSelectedListener;
import com.sytalio.forum.ui.goods_scene.views.ShopSceneHeaderView;
import com.sytalio.forum.ui.tab_shop.adapter.ShopHomeAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShopSceneFragment extends BaseSortGoodsFragment implements OnSortSelectedListener {

    ShopHomeAdapter adapter;
    ShopSceneHeaderView headerView;
    public static final String KEY_TYPE = "KEY_TYPE";

    private int sceneId;
    private ShopSceneResp model;
    private String dividerColor;

    private SceneGoodsReq goodsReq = new SceneGoodsReq();

    public static ShopSceneFragment getInstance(int type, ShopSceneResp model) {
        ShopSceneFragment fragment = new ShopSceneFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in getBundleData.
        bundle.putSerializable("KEY_SCENE_MODEL", model);
        bundle.putInt("SORT_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        type = bundle.getInt("SORT_TYPE");
        model = (ShopSceneResp) bundle.getSerializable("KEY_SCENE_MODEL");
        if (model != null) {
            dividerColor = model.after_color;
            // A null model leaves sceneId at 0 and dividerColor null. Requests then go out with
            // scene id 0, and the adapter keeps its default color.
            sceneId = FormatUtil.str2Int(model.id);
        }else{
            LogUtil.e("error scene data");
        }
    }

    @Override
    public void initSort(int price, int sale) {
        // Only stores the flags in goodsReq; they take effect with the next getData call.
        goodsReq.price = price;
        goodsReq.sale = sale;
    }

    @Override
    public ArrayListAdapter<GoodsResp> getListViewAdapter() {
        adapter = new ShopHomeAdapter(mContext);

        if (!StringUtils.isEmpty(dividerColor))
            adapter.setColor(dividerColor);
        return adapter;
    }

    @Override
    public void addHeader() {
        super.addHeader();
        headerView = ShopSceneHeaderView.getView(mContext);
        headerView.setHeader(model);
        //setOnSortListener
        headerView.setSortListener(this);
        // Added as a list header, so it scrolls with the goods. Its sort choices reach sort on
        // this fragment through the listener set above.
        listView.addHeaderView(headerView);
    }

    @Override
    public void getData(final int page) {

        // scene_id and page are rewritten on the shared goodsReq on each call, so the price and
        // sale flags set earlier by initSort are sent along.
        goodsReq.scene_id = sceneId;
        goodsReq.page = page;

        goodsReq.httpData(mContext, new GMApiHandler<GoodsResp[]>() {

            @Override
            public void onGMSuccess(GoodsResp[] arrModel) {
                ArrayList<GoodsResp> datas = (ArrayList<GoodsResp>) CollectionUtil.arrayToArrayList(arrModel);
                if (CollectionUtil.isListMoreOne(datas)) {
                    // Page 1 replaces the list: old items are cleared before the new ones are
                    // appended, so a re-sort does not mix orders. When
                    // CollectionUtil.isListMoreOne rejects the list, nothing is cleared.
                    if (page == 1) {
                        mAdapter.clearData();
                    }
                    dealGetedData(datas);
                }
                // Posted on every successful response, even an empty one, so the activity's
                // loading popup is hidden.
                EventBus.getDefault().post(new LoadingEvent.doneSuccess());
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                // Any server-side failure is shown as the empty image with the no-more-data
                // message.
                onLoadFailed(R.drawable.img_empty,
                        ResUtil.getString(R.string.error_no_more_data));
                EventBus.getDefault().post(new LoadingEvent.doneFail());
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                EventBus.getDefault().post(new LoadingEvent.doneNetFail());
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();
            }
        });
    }

    @Override
    protected void onLoadFirstPage(ArrayList<GoodsResp> datas) {
        mAdapter.setList(datas);
    }

    /**
     * 排序被选中
     */
    @Override
    public void sort(int type) {

        // Choosing the sort that is already active does nothing, which avoids a needless reload.
        if (this.type == type)// 之前已经选择了该项!
            return;

        this.type = type;

        // The page is reset and the sort applied before getData(1), so the first request already
        // uses the new order and its reply clears the old list.
        initPage(1);
        initReqSortType(type);
        getData(1);
    }


}
