/*
 * Hosts a tabbed pager of flash-sale scenes. On view setup it requests every purchase scene and
 * sorts each into running, upcoming or finished. Tabs are filled in that order up to five, unless
 * five or more scenes are already running. Each kept scene becomes one TimeSpikeFragment, titled
 * by its status. The starting tab is the scene whose id equals pid, or else the first running
 * scene, and it is selected 200 ms after the adapter is attached. A successful load starts
 * timeClock; a failure shows an empty view, or a no-network view whose click retries req.
 */
package com.sytalio.forum.ui.tab_shop;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.time_spike.BaseTimeSpikeGoodsModel;
import com.sytalio.forum.entity.time_spike.PurchaseSceneModel;
import com.sytalio.forum.entity.time_spike.PurchaseSceneReq;
import com.sytalio.forum.ui.tab_cart.CartActivity;
import com.sytalio.forum.ui.tab_shop.adapter.SpikeViewPageAdapter;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.TimeClock;
import com.sytalio.forum.views.LoadingPopView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@EActivity(R.layout.tab_common_activity)
public class TimeSpikeActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;

    @ViewById
    TabLayout tabs;

    @ViewById
    ViewPager view_pager;

    @Extra
    int pid;

    @Extra
    BaseTimeSpikeGoodsModel baseTimeSpikeGoodsModel;


    /**
     * One adapter serves the activity's lifetime; setData adds one fragment to it per kept scene.
     */
    SpikeViewPageAdapter adapter = new SpikeViewPageAdapter(getSupportFragmentManager());

    LoadingPopView loadingPopView;
    /**
     * Started in req's success handler, only after setData has built the tabs.
     */
    public TimeClock timeClock = new TimeClock();

    /**
     * Nothing starts when ActivityOnlyOneUtil.isOne returns false. The model is passed on
     * unchanged to every scene fragment.
     */
    public static void launch(Context context, int pid, BaseTimeSpikeGoodsModel model) {
        if (ActivityOnlyOneUtil.isOne())
            TimeSpikeActivity_.intent(context).pid(pid).baseTimeSpikeGoodsModel(model).start();
    }

    public static void launch(Context context, int pid) {
        if (ActivityOnlyOneUtil.isOne())
            TimeSpikeActivity_.intent(context).pid(pid).start();
    }

    public void initTitle() {
        title_bar.setTitleText(R.string.time_spike);
        title_bar.setLeftVisible();
        title_bar.setRightIcon(R.drawable.ic_cart_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cart opens only when LoginUtil.checkLogin returns true.
                if (LoginUtil.checkLogin(mContext)) {
                    CartActivity.launch(mContext);
                }
            }
        });
    }

    @AfterViews
    protected void initView() {
        super.setupViews();
        setSwipeBackEnable(false);
        initTitle();
        tabs.setTabMode(TabLayout.MODE_FIXED);
        loadingPopView = new LoadingPopView(mContext);
        // Runs once the views are bound, so title_bar is ready for the loading pop anchored to it.
        req();
    }

    public void setData(PurchaseSceneModel[] datas) {
        ArrayList<PurchaseSceneModel> buyingList = new ArrayList<>();//已经开始的
        ArrayList<PurchaseSceneModel> beginList = new ArrayList<>();//未开始的
        ArrayList<PurchaseSceneModel> finishList = new ArrayList<>();//已经结束的

        // Each scene lands in exactly one list. isCurrent is tested first, so a scene that reports
        // both current and finished counts as running.
        for (PurchaseSceneModel model : datas) {
            if (model.isCurrent()) {
                buyingList.add(model);
            } else if (model.isFinish()) {
                finishList.add(model);
            } else {
                beginList.add(model);
            }
        }

        // 未开始的放在结尾
        for (PurchaseSceneModel beginModel : beginList) {
            // Upcoming scenes are appended in their given order until the list holds five. If five
            // or more scenes are running, no upcoming scene is added.
            if (buyingList.size() >= 5) {
                break;
            } else {
                buyingList.add(beginModel);
            }
        }

        // 如果不够5个就放结束的
        if (buyingList.size() < 5) {
            // Finished scenes are taken from the end of finishList, and each is inserted at the
            // front, so the kept ones stay in their original order ahead of the rest. Example:
            // finished A, B, C and four other scenes gives C plus the four. With only two running
            // scenes, A, B, C, R1, R2 results.
            int finishCount = finishList.size();
            for (int i = 0; i < finishCount; i++) {
                PurchaseSceneModel finishModel = finishList.get(finishCount - i - 1);
                if (buyingList.size() >= 5) {
                    break;
                } else {
                    buyingList.add(0, finishModel);
                }
            }
        }

        int index = -1;

        int total = buyingList.size();
        for (int i = 0; i < total; i++) {
            PurchaseSceneModel model = buyingList.get(i);
            if (model.isCurrent()) {
                // Records the position of the first running tab. Positions are computed only after
                // every front insertion, so they match the pager.
                if (currentIndex < 0) {
                    currentIndex = i;
                }
                adapter.addFrag(TimeSpikeFragment.getInstance(model, pid, baseTimeSpikeGoodsModel), "抢购中");
            } else if (model.isFinish()) {
                adapter.addFrag(TimeSpikeFragment.getInstance(model, pid, baseTimeSpikeGoodsModel), "已结束");
            } else {
                adapter.addFrag(TimeSpikeFragment.getInstance(model, pid, baseTimeSpikeGoodsModel), "即将开始");
            }
            // If several scenes match pid, the last match wins.
            if (model.id == pid) {
                index = i;
            }
        }

        // The adapter is attached only after all fragments are added, so the tab strip is built
        // from the full set.
        view_pager.setAdapter(adapter);
        tabs.setupWithViewPager(view_pager);

        // A pid match at any position replaces the running scene as the initial tab.
        if (index >= 0) {
            currentIndex = index;
        }
        scrollTo();
    }

    public void req() {
        loadingPopView.showPop(title_bar);
        new PurchaseSceneReq().httpData(mContext, new GMApiHandler<PurchaseSceneModel[]>() {

            @Override
            public void onGMSuccess(PurchaseSceneModel[] datas) {
                setData(datas);
                timeClock.start();
                loadingPopView.gone();
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
                // Code 11112 shows the empty image with the no-more-data text and offers no retry.
                // Any other business failure shows the no-network view, whose click calls req
                // again.
                if (result.code == 11112) {
                    loadingPopView.loadFailed(R.drawable.img_empty, ResUtil.getString(R.string.no_more_data));
                } else {
                    loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            req();
                        }
                    });
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        req();
                    }
                });
            }
        });
    }

    /**
     * -1 means no starting tab has been chosen yet.
     */
    int currentIndex = -1;

    public void scrollTo() {
        // Selects the starting tab 200 ms later on the main thread. Position 0 and -1 are skipped,
        // leaving the pager on its first page.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (currentIndex > 0) {
                            view_pager.setCurrentItem(currentIndex);
                        }
                    }
                });
    }
}
