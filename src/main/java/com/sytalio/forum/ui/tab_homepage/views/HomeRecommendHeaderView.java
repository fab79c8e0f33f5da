/*
 * Builds the home feed's recommendation header from a banner gallery, a grid of at most five scene
 * entries and a must-read section. refresh() drives the whole header. It stops the banner and
 * sends two independent requests: one fills the grid adapter with supported scenes, the other
 * rebuilds the banner adapter and restarts scrolling. It then reloads the must-read view from its
 * cache. The view fields are used without null checks, so setupRecyclerView() and view binding
 * must run before refresh().
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.gm.analytics.utils.AnalyticsUtil;
import com.gm.common.utils.CollectionUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.utils.DensityUtils;
import com.gm.lib.utils.ToastUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.FocusReq;
import com.sytalio.forum.entity.homepage.FocusResp;
import com.sytalio.forum.entity.homepage.HomeSceneResp;
import com.sytalio.forum.entity.homepage.SceneReq;
import com.sytalio.forum.ui.tab_homepage.adapter.BannerAdapter;
import com.sytalio.forum.ui.tab_homepage.adapter.SceneAdapter;
import com.sytalio.forum.views.BannerGallery;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐头部
 * <p/>
 * <p>1.轮播图</p>
 * <p>2.情景推荐</p>
 * <p>3.必读经典</p>
 */
public class HomeRecommendHeaderView extends LinearLayout {
    /**
     * Context from construction, reused for the layout manager, adapters, requests, toasts and
     * launching banner targets.
     */
    Context context;

    BannerGallery bannerGallery;

    RecyclerView recycler_view;

    /**
     * Holds the scene list; filled in getSceneData's callback and read in onFinish to decide
     * whether the grid is shown.
     */
    SceneAdapter adapter;

    HomeMustReadView mustReadView;

    /**
     * Creates the header through HomeRecommendHeaderView_.build rather than through the
     * constructors of this class.
     */
    public static HomeRecommendHeaderView build(Context context) {
        return HomeRecommendHeaderView_.build(context);
    }

    public HomeRecommendHeaderView(Context context) {
        this(context, null);
    }

    public HomeRecommendHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setupRecyclerView() {
        // Five columns matches the five-scene cap in filterScenes, so the scenes always fit in a
        // single row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new SceneAdapter(context);
        recycler_view.setAdapter(adapter);
    }

    public void refresh() {
        // The banner is stopped first so the gallery does not keep scrolling while its adapter is
        // replaced; the scene and banner requests are independent of each other.
        stopBanner();
        getSceneData();
        getBannerData();
        mustReadView.loadFromCache();
    }

    public void startBanner() {
        // When mGallery is null, starting is skipped.
        if (bannerGallery.mGallery != null) {
            bannerGallery.mGallery.startScroll();
        }
    }

    public void stopBanner() {
        // When mGallery is null, stopping is skipped.
        if (bannerGallery.mGallery != null) {
            bannerGallery.mGallery.stopScroll();
        }
    }

    // 加载情景喂养数据

    private void getSceneData() {
        SceneReq req = new SceneReq();
        RequestManager.getInstance().request(context, req, new HttpCallback<HomeSceneResp[]>() {
            @Override
            public void onGMSuccess(HomeSceneResp[] scenes) {
                handleScenes(scenes);
            }

            public void handleScenes(HomeSceneResp[] scenes) {
                // Converted to a list, trimmed by filterScenes, then used to replace the adapter
                // contents wholesale rather than merging with earlier scenes.
                ArrayList<HomeSceneResp> results = (ArrayList<HomeSceneResp>) CollectionUtils.arrayToList(scenes);
                results = filterScenes(results);
                adapter.clear();
                adapter.addAll(results);
            }

            @Override
            public void onGMFail(ResultModel model) {
                // A business-level failure shows the server message and leaves the previously
                // loaded scenes in the adapter.
                ToastUtils.show(model.message);
            }

            @Override
            public void onNetFail(ResultModel netModel) {
                super.onNetFail(netModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Visibility follows the adapter count: with zero scenes, for example when all
                // were filtered out as unsupported, the grid is GONE and takes no space.
                if (adapter.getItemCount() > 0) {
                    recycler_view.setVisibility(View.VISIBLE);
                } else {
                    recycler_view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 展示Banner
     */
    BannerGallery showBanner(List<FocusResp> banners) {
        // The banner spans the screen width at a 15:4 ratio; on a 1080 px wide screen the height
        // is 1080 * 4 / 15 = 288 px, with integer division truncating any remainder.
        int width = DensityUtils.getScreenWidth(context);
        int height = width * 4 / 15;
        LayoutParams params = (LayoutParams) bannerGallery.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = height;
        bannerGallery.setLayoutParams(params);

        // The adapter gets the same screen width and computed height as the gallery's layout
        // params.
        BannerAdapter pagerAdapter = new BannerAdapter(context, banners,
                DensityUtils.getScreenWidth(context), height);
        bannerGallery.mGallery.setAdapter(pagerAdapter);
        bannerGallery.mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the click to the analytics agent before handling it.
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The banner is read from the clicked view's adapter, so it always matches the
                // adapter currently installed.
                BannerAdapter pagerAd = (BannerAdapter) parent.getAdapter();
                FocusResp banner = (FocusResp) pagerAd.getItem(position);
                if (banner != null) {
                    banner.launch(context);
                }
                // Logs the click under CLICK_HOMEPAGE_FOCUS with the banner title.
                AnalyticsUtil.onEvent(context, "CLICK_HOMEPAGE_FOCUS", banner.title);
            }
        });
        // One indicator per banner, drawn with btn_dot; an empty list gives a count of zero.
        bannerGallery.setIndicator(banners.size(), 6, 6, R.drawable.btn_dot);
        // Returns the same gallery field it configured, not a new view.
        return bannerGallery;

    }

    // 加载banner数
    private void getBannerData() {
        FocusReq req = new FocusReq();
        RequestManager.getInstance().request(context, req, new HttpCallback<FocusResp[]>() {
            @Override
            public void onGMSuccess(FocusResp[] bannerListEntities) {
                handleFocus(bannerListEntities);
            }

            public void handleFocus(FocusResp[] bannerListEntities) {
                ArrayList<FocusResp> result = (ArrayList<FocusResp>) CollectionUtils
                        .arrayToList(bannerListEntities);
                result = filterFocus(result);
                // The assignment keeps the same gallery reference; startBanner must follow because
                // refresh stopped scrolling before this request.
                bannerGallery = showBanner(result);
                startBanner();
            }

            @Override
            public void onGMFail(ResultModel model) {
                // On failure the old banner adapter stays in place, but scrolling stays stopped
                // from refresh.
                ToastUtils.show(model.message);
            }

            @Override
            public void onNetFail(ResultModel netModel) {
                super.onNetFail(netModel);
            }
        });
    }

    // 过滤不支持的情景，最多保留5个
    private ArrayList<HomeSceneResp> filterScenes(ArrayList<HomeSceneResp> scenes) {
        // Walks backwards so that removing an element does not shift the indices still to be
        // visited.
        for (int i = scenes.size() - 1; i >= 0; i--) {
            HomeSceneResp scene = scenes.get(i);
            if (!scene.isSupport()) {
                scenes.remove(scene);
            }
        }

        // Keeps the first five supported scenes in server order; seven supported scenes yield
        // entries 0 to 4. Lists of five or fewer are returned as the same list that was passed in.
        if (scenes.size() > 5) {
            ArrayList<HomeSceneResp> result = new ArrayList<HomeSceneResp>();
            for (int i = 0; i < 5; i++) {
                result.add(scenes.get(i));
            }
            return result;
        }

        return scenes;
    }

    // focus 不支持的不显示
    private ArrayList<FocusResp> filterFocus(ArrayList<FocusResp> focuses) {
        // Iterates over a shallow copy so removing from focuses does not throw
        // ConcurrentModificationException; the input list itself is modified and returned.
        for (FocusResp focus : (ArrayList<FocusResp>) focuses.clone()) {
            if (!focus.isSupport()) {
                focuses.remove(focus);
            }
        }
        return focuses;
    }

}
