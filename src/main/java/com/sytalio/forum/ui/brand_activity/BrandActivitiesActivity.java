/*
 * Shows a brand activity: a draggable header filled from a BrandActivityReq post, a title bar with
 * cart and share buttons, and a pager of three BrandSortGoodsFragment pages that the sort menu
 * switches. The id and name come from the launch bundle through getBundleData. init runs once
 * views are bound and builds the title bar, pages and pager before it requests the header.
 * EventBus links it to the fragments: their load results hide the loading pop-up or set its
 * no-network state, and Boolean, ShowTopView and BrandActivityDesEvent events drive the drag
 * layout.
 */
package com.sytalio.forum.ui.brand_activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.gm.share.ShareDialog;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.brandactivitis.BrandActivityReq;
import com.sytalio.forum.entity.brandactivitis.BrandActivityResp;
import com.sytalio.forum.entity.homepage.DetailShareModel;
import com.sytalio.forum.event.BrandActivityDesEvent;
import com.sytalio.forum.event.LoadingEvent;
import com.sytalio.forum.event.ShowTopViewEvent;
import com.sytalio.forum.ui.brand_activity.views.BrandActivitiesHeaderView;
import com.sytalio.forum.ui.goods_list.BaseSortGoodsFragment;
import com.sytalio.forum.ui.goods_list.OnSortSelectedListener;
import com.sytalio.forum.ui.goods_list.view.CommonListSortMenu;
import com.sytalio.forum.ui.tab_cart.CartActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.ForbidenScrollViewPager;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.drag.DragTopLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 品牌活动
 */
@EActivity(R.layout.brand_activities_activity)
public class BrandActivitiesActivity extends GMBaseActivity implements OnSortSelectedListener {
    /**
     * Bundle key shared with BrandSortGoodsFragment, which reads the activity id from its own
     * arguments under the same key.
     */
    public static final String KEY_ACTIVITYID = "KEY_ACTIVITYID";
    private static final String KEY_ACTIVITYNAME = "KEY_ACTIVITYNAME";
    @ViewById
    AbTitleBar title_bar;
    @ViewById
    BrandActivitiesHeaderView header_view;
    @ViewById
    LinearLayout top_view;
    @ViewById
    CommonListSortMenu menu_goods_list;
    @ViewById
    ForbidenScrollViewPager vpg_goods_list;
    @ViewById
    LinearLayout drag_content_view;
    @ViewById
    DragTopLayout drag_layout;

    /**
     * Created and shown in initTitle; the LoadingEvent handlers hide it or switch it to the
     * no-network state.
     */
    LoadingPopView loadingPopView;

    /**
     * Stays null until the header request succeeds, so the share button does nothing before then.
     */
    private BrandActivityResp mData;
    ShareDialog shareDialog;

    /**
     * Replaced in getBundleData by Bundle.getString, which yields null rather than this empty
     * default when the key is absent.
     */
    private String activityId = "";
    private String activityName = "";
    /**
     * Replaced with a fresh request on each getHeaderData call.
     */
    private BrandActivityReq activityReq=new BrandActivityReq();

    protected ViewPagerAdapter<BaseSortGoodsFragment> mAdapter;

    BaseSortGoodsFragment defaultTab;
    BaseSortGoodsFragment saleTab;
    BaseSortGoodsFragment priceTab;

    public static void launch(Context context, String activityId){
        launch(context,activityId,"");
    }

    public static void launch(Context context, String activityId, String activityName) {
        // The activity starts only when ActivityOnlyOneUtil.isOne() allows it, otherwise the call
        // does nothing; the target is BrandActivitiesActivity_, which binds the views and then
        // calls init.
        if (ActivityOnlyOneUtil.isOne()){
            Bundle bundle = new Bundle();
            bundle.putString(KEY_ACTIVITYID, activityId);
            bundle.putString(KEY_ACTIVITYNAME, activityName);
            ActivityUtil.startActivity(context, com.sytalio.forum.ui.brand_activity.BrandActivitiesActivity_.class, bundle);
        }
    }

    @AfterViews
    void init() {
        // The dialog must exist before the header request, because showShare writes share
        // parameters into it on success.
        shareDialog=new ShareDialog(this);
        initTitle();
        drag_layout.setOverDrag(false);
        menu_goods_list.setOnSortSelectedListener(this);
        // Pages must be built before initViewPagerData, which hands mAdapter to the pager.
        initFragment(activityId);
        initViewPagerData();
        getHeaderData(activityId);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        activityId = bundle.getString(KEY_ACTIVITYID);
        activityName=bundle.getString(KEY_ACTIVITYNAME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this registration the onEvent methods receive nothing; onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted by BrandSortGoodsFragment after a page load succeeds.
     */
    public void onEvent(LoadingEvent.doneSuccess event) {
        loadingPopView.gone();
    }

    public void onEvent(LoadingEvent.doneFail event) {
        loadingPopView.gone();
    }

    /**
     * A network failure keeps the pop-up visible in its no-network state instead of hiding it.
     */
    public void onEvent(LoadingEvent.doneNetFail event) {
        loadingPopView.loadNoNet();
    }

    public void onEvent(ShowTopViewEvent.ShowTopView event) {
        drag_layout.openTopView(false);
    }

    public void onEvent(BrandActivityDesEvent event) {
        drag_layout.resetTopViewHeight();
    }

    /**
     * Receives every Boolean posted on the default bus; BrandSortGoodsFragment posts one on each
     * list scroll, so the drag layout's touch mode follows that value.
     */
    public void onEvent(Boolean canTouch) {
        drag_layout.setTouchMode(canTouch);
    }

    private void initTitle() {
        loadingPopView = new LoadingPopView(mContext);
        // Anchored to the title bar; it stays up until a fragment posts a LoadingEvent.
        loadingPopView.showPop(title_bar);
        title_bar.setTitleText(activityName);
        title_bar.getTitleTextButton().setMaxEms(8);
        title_bar.setLeftVisible();
        title_bar.addRightView(getCartView());
        title_bar.setRightIcon(R.drawable.share_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Sharing waits for header data, since the share parameters come from showShare in the
            // success callback.
            if (mData != null&&shareDialog!=null) {
                shareDialog.show();
                VdsAgent.showDialog((Dialog) shareDialog);
            }
            }
        });
    }

    private void resetTitleBar(String title){
        title_bar.setTitleText(title);
    }

    private ImageView getCartView() {
        ImageView cart = new ImageView(mContext);
        cart.setImageResource(R.drawable.ic_cart_title_bar);
        cart.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cart opens only when checkLogin reports a login.
                boolean isLogin = LoginUtil.checkLogin(mContext);
                if (isLogin) {
                    CartActivity.launch(mContext);
                }
            }
        });
        return cart;
    }

    private void initFragment(String activityId) {
        // Pages are managed by the support fragment manager and indexed in the order addFrag is
        // called.
        mAdapter = new ViewPagerAdapter<>(getSupportFragmentManager());
        // Pages sit at index 0, 1 and 2 in add order (default, sale, price). They are built with
        // sort types 0, 2 and 3.
        defaultTab = BrandSortGoodsFragment.getInstance(0,activityId);
        saleTab = BrandSortGoodsFragment.getInstance(2,activityId);
        priceTab = BrandSortGoodsFragment.getInstance(3,activityId);

        mAdapter.addFrag(defaultTab);
        mAdapter.addFrag(saleTab);
        mAdapter.addFrag(priceTab);
    }

    private void initViewPagerData() {
        vpg_goods_list.setExpenseOnTouch(true);
        vpg_goods_list.setForbidenScroll(true);
        vpg_goods_list.setAdapter(mAdapter);
        // A limit of 3 keeps all three pages alive, so switching sorts does not rebuild a page or
        // drop its loaded list.
        vpg_goods_list.setOffscreenPageLimit(3);
        vpg_goods_list.setCurrentItem(0);
        vpg_goods_list.setSelected(true);
    }

    public void getHeaderData(String activityId) {
        activityReq = new BrandActivityReq();
        activityReq.act_id = FormatUtil.str2Int(activityId);
        GMNetRequest.getInstance().post(mContext, activityReq, new GMApiHandler<BrandActivityResp>() {
            @Override
            public void onGMSuccess(BrandActivityResp result) {
                // On success the header is filled, mData is set, the share parameters are
                // prepared, and the title changes from the bundle name to the returned name.
                header_view.setHeader(result);
                mData = result;
                showShare(result);
                resetTitleBar(result.name);
            }

            @Override
            public void onGMFail(ResultModel error) {
                super.onGMFail(error);
            }

            @Override
            public void onNetFail(ResultModel error) {
                super.onGMFail(error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the drag layout's refresh state after the request finishes.
                drag_layout.onRefreshComplete();
            }
        });
    }

    @Override
    public void sort(int type) {
        if (type == 0) {
            switchDefault();
        } else if (type == 2) {
            switchSale();
        } else if (type == 4 || type == 3) {
            switchPrice(type);
        }
    }

    protected void switchTab(BaseSortGoodsFragment tab) {
        if (tab == null) {
            return;
        }
        // getIndex gives the add-order position, for example saleTab gives 1; nothing changes if
        // that page is already showing.
        int position = mAdapter.getIndex(tab);
        int currentItem = vpg_goods_list.getCurrentItem();
        if (position == currentItem) {
            return;
        }
        vpg_goods_list.setCurrentItem(position);
    }

    protected void switchDefault() {
        switchTab(defaultTab);
    }

    protected void switchSale() {
        switchTab(saleTab);
    }

    /**
     * Price ascending and descending share one page, so it is selected and then always refreshed
     * with the given code, even when it is already current.
     */
    protected void switchPrice(int orderFieide) {
        if (priceTab == null) {
            return;
        }
        switchTab(priceTab);

        if (priceTab != null) {
            priceTab.refreshByType(orderFieide);
        }
    }

    private void showShare(BrandActivityResp data){
        DetailShareModel share = new DetailShareModel();
        share.type = 2;
        share.title = data.name;
        share.imageUrl = data.image;
        share.shareUrl = data.share;
        shareDialog.setShareParam(share.getShare());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open share dialog when the activity pauses.
        if(shareDialog!=null&&shareDialog.isShowing()){
            shareDialog.dismiss();
        }
    }
}
