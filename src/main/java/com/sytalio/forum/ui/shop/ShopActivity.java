/*
 * Shows one shop's page. On start it requests the shop record and uses it to fill the header, the
 * description, the collect button and the coupon strip. It then starts three dependent requests
 * (hot goods, bottom buttons and banner) and adds the goods-list fragment. All of these need the
 * shop id that the record carries. shopResp and mId are shared state that stay unset until that
 * first request succeeds, so sharing, the banner, the bottom buttons and collect-event handling
 * wait on them. EventBus handlers, live between onCreate and onDestroy, adjust coupon visibility,
 * the loading popup, drag capture and collect status.
 */
package com.sytalio.forum.ui.shop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.gm.share.ShareDialog;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.FocusResp;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.entity.shop.ShopCategoryReq;
import com.sytalio.forum.entity.shop.ShopCategoryResp;
import com.sytalio.forum.entity.shop.ShopConfigReq;
import com.sytalio.forum.entity.shop.ShopFocusReq;
import com.sytalio.forum.entity.shop_home.ShopGoodsReq;
import com.sytalio.forum.entity.shop_home.ShopReq;
import com.sytalio.forum.entity.shop_home.ShopResp;
import com.sytalio.forum.event.CollectEvent;
import com.sytalio.forum.event.CouponEvent;
import com.sytalio.forum.event.DragIsFullScreenEvent;
import com.sytalio.forum.event.LoadingEvent;
import com.sytalio.forum.event.ShowTopViewEvent;
import com.sytalio.forum.ui.shop.views.ShopBottomButtonView;
import com.sytalio.forum.ui.shop.views.ShopCollectButton;
import com.sytalio.forum.ui.shop.views.ShopCouponView;
import com.sytalio.forum.ui.tab_cart.CartActivity;
import com.sytalio.forum.ui.tab_homepage.adapter.GalleryAdapter;
import com.sytalio.forum.ui.tab_shop.adapter.ShopHotGoodsAdapter;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.BannerGallery;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.drag.DragScrollView;
import com.sytalio.forum.views.drag.DragTopAndBackLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 商家页面
 */
@EActivity(R.layout.shop_activity)
public class ShopActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    TextView tv_shop_name;
    @ViewById
    TextView tv_shop_slogan;
    @ViewById
    TextView tv_shop_des;
    @ViewById
    SimpleDraweeView iv_shop_icon;
    @ViewById
    ShopCouponView couponview;
    @ViewById
    DragTopAndBackLayout drag_layout;
    @ViewById
    ShopCollectButton iv_collect;
    @ViewById
    RecyclerView recyclerView_goods;
    @ViewById
    BannerGallery bg_header;
    @ViewById
    LinearLayout ll_bottom_container;
    @ViewById
    DragScrollView sl_top_container;
    @ViewById
    LinearLayout ll_desc;
    @ViewById
    LinearLayout ll_banner;
    @ViewById
    LinearLayout ll_hot_goods;
    /**
     * Bundle key for the shop id that the caller passes in; getBundleData reads it into shopId.
     */
    public static final String KEY_SHOPID = "KEY_SHOPID";
    private static final String KEY_SHOPNAME = "KEY_SHOPNAME";
    /**
     * Id from the launching intent; it is sent in the shop request and used for the collect button
     * and collect events.
     */
    private int shopId;
    /**
     * Shop id from the server response. It stays -1 until the shop request succeeds, and
     * initFragment does nothing while it is -1.
     */
    private int mId = -1;
    LoadingPopView loadingPopView;
    private String shopName = "";
    private ShopGoodsListTabFragment allFragment;
    private ShopReq shopReq = new ShopReq();
    /**
     * Null until the shop request succeeds; the share button and collect events are ignored while
     * it is null.
     */
    ShopResp shopResp = null;

    /**
     * Square resize spec computed in init and reused when loading the shop icon.
     */
    ReSize reSize;

    /**
     * Puts the id and name into a bundle and starts the ShopActivity_ subclass, not this class, so
     * that view binding runs.
     */
    public static void launch(Context context, int id, String shopName) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SHOPID, id);
        bundle.putString(KEY_SHOPNAME, shopName);
        ActivityUtil.startActivity(context, ShopActivity_.class, bundle);
    }

    @AfterViews
    void init() {
        // Must come before initView, because initView starts the shop request whose success
        // handler loads the icon with this size.
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
        // Creates and shows the loading popup over the title bar before any request is sent.
        initTitle();
        initView();
        // Created after the requests are started; it is only used once a share click finds
        // shopResp loaded.
        shareDialog = new ShareDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so the onEvent handlers run
        // only during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (bg_header != null) {
            // Null check because the banner field is bound from the layout and may be missing.
            bg_header.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loadingPopView != null && loadingPopView.isShowing()) {
            // Hides a still-visible loading popup when the page leaves the foreground.
            loadingPopView.gone();
        }
    }

    public void onEvent(CouponEvent.Success event) {
        // A count of zero or less hides the coupon strip. Either way the top view height is
        // recomputed afterwards.
        if (event.count <= 0) {
            couponview.setVisibility(View.GONE);
        } else {
            couponview.setVisibility(View.VISIBLE);
        }
        topViewRequestLayout();
    }

    public void onEvent(LoadingEvent.doneSuccess event) {
        // Keeps the popup up for another 500 ms after a success event before hiding it. The
        // Handler is bound to the thread that receives the event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingPopView.gone();
            }
        }, 500);
    }

    public void onEvent(LoadingEvent.doneFail event) {
        loadingPopView.gone();
    }

    public void onEvent(LoadingEvent.doneNetFail event) {
        // Switches the popup to its no-network state instead of hiding it.
        loadingPopView.loadNoNet();
    }

    public void onEvent(ShowTopViewEvent.ShowTopView event) {
        // Opens the draggable top area, passing false to openTopView.
        drag_layout.openTopView(false);
    }

    public void onEvent(Boolean dragEnable) {
        LogUtil.d("why this run");
        // Sets the drag layout's touch mode from the value, then passes the unboxed value to the
        // primitive overload, which records the attach flag.
        drag_layout.setTouchMode(dragEnable);
        onEvent(dragEnable.booleanValue());
    }

    private void initTitle() {
        loadingPopView = new LoadingPopView(mContext);
        // The popup is anchored to the title bar and stays up until a request outcome or a loading
        // event hides it or changes its state.
        loadingPopView.showPop(title_bar);
        // Shows the name from the intent at first; the shop request later replaces it with the
        // server's name.
        title_bar.setTitleText(shopName);
        title_bar.setLeftVisible();
        title_bar.setRightIcon(R.drawable.ic_cart_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cart opens only when LoginUtil.checkLogin passes.
                if (LoginUtil.checkLogin(mContext)) {
                    CartActivity.launch(mContext);
                }
            }
        });
        title_bar.setRightIcon(R.drawable.share_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Share is a no-op until the shop record has loaded, because the share content
                // comes from it.
                if (null != shopResp) {
                    showShare(shopResp);
                }
            }
        });
    }

    private ShareDialog shareDialog;

    private void showShare(ShopResp resp) {
        if (null != resp) {
            // Takes the share parameters from the nested share object in the shop response.
            shareDialog.setShareParam(resp.getShare().getShare());
            shareDialog.show();
            VdsAgent.showDialog((Dialog) shareDialog);
        }
    }


    /**
     * Waits 200 ms before recomputing the top view height, so a visibility change made just
     * before, such as the coupon strip's, has a chance to be laid out first.
     */
    public void topViewRequestLayout() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drag_layout.resetTopViewHeight();
            }
        }, 200);

    }

    private void initView() {
        // Calls setOverDrag(false) on the drag layout.
        drag_layout.setOverDrag(false);
        sl_top_container.setOnLoadMoreListener(new DragScrollView.ILoadMore() {
            @Override
            public void loadMore() {
                // Reaching the end of the top scroll area toggles the top view.
                drag_layout.toggleTopView();
            }
        });
        // Runs last, after the listener is attached, so the refresh-complete call in the request's
        // onFinish reaches a configured layout.
        getShopData();
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Precondition: these fields must be filled before init runs, since getShopData sends
        // shopId.
        shopId = bundle.getInt(KEY_SHOPID);
        shopName = bundle.getString(KEY_SHOPNAME);
    }

    private void getShopData() {
        shopReq.id = shopId;
        // The outcome sets the popup's state: a server failure shows empty, a network failure
        // shows no-network, and success leaves the popup for initFragment to hide.
        GMNetRequest.getInstance().post(this, shopReq, new GMApiHandler<ShopResp>() {
            @Override
            public void onGMSuccess(final ShopResp data) {
                // Assigned first, because getBottomConfigData and getBannerData below read
                // shopResp.shop_id.
                shopResp = data;
                title_bar.setTitleText(data.name);
                setHeader(data);
                // Must be set before initFragment, which is skipped while mId is still -1.
                mId = data.shop_id;
                couponview.setShopId(mId);
                initFragment();
                setShopStory(data);
                setCollectButton(data);
                // The bottom buttons and the banner load in parallel, and neither waits for the
                // hot-goods request started in initFragment.
                getBottomConfigData();
                getBannerData();
            }

            @Override
            public void onGMFail(final ResultModel model) {
                loadingPopView.loadEmpty();
            }

            @Override
            public void onNetFail(final ResultModel model) {
                loadingPopView.loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs on success and on both failures, so the drag layout's refresh state always
                // ends.
                drag_layout.onRefreshComplete();
            }

        });

    }

    private void setShopStory(final ShopResp data) {
        // An empty description hides the whole description block. Otherwise tapping it opens the
        // story page with the full response.
        if (StringUtils.isEmpty(data.desc)) {
            ll_desc.setVisibility(View.GONE);
        } else {
            ll_desc.setVisibility(View.VISIBLE);
            tv_shop_des.setText(data.desc);
            ll_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ShopStoryActivity.launch(mContext, data);
                }
            });
        }
    }

    private void setCollectButton(ShopResp data) {
        // Uses the intent's shopId, not the response's shop_id, so collect events must carry the
        // same id to match.
        iv_collect.init(shopId, data.isCollected());
    }

    private void setHeader(final ShopResp data) {
        if (data != null) {
            tv_shop_name.setText(data.name);
            String slogan = data.slogan;
            StringBuilder sb = new StringBuilder();
            // Slogans longer than 17 characters are cut. For example, a 20-character slogan shows
            // its first 17 characters plus "...", and a 17-character slogan is shown unchanged.
            if (slogan.length() > 17) {
                sb.append(slogan.substring(0, 17)).append("...");
            } else {
                sb.append(slogan);
            }
            tv_shop_slogan.setText(sb.toString());
            // Hides only the description text here; setShopStory separately hides its surrounding
            // block for the same empty case.
            if (StringUtils.isEmpty(data.desc)) {
                tv_shop_des.setVisibility(View.GONE);
            } else {
                tv_shop_des.setText(data.desc);
            }
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(data.image)
                    .load(iv_shop_icon);
        }
    }

    private void initFragment() {
        // Runs only once a response has set mId.
        if (mId != -1) {
            ShopGoodsReq shopGoodsReq = new ShopGoodsReq();
            // Asks for the first page of 10 goods, with the type, price and sale values shown
            // here.
            shopGoodsReq.type = 1;
            shopGoodsReq.shop_id = mId;
            shopGoodsReq.page = 1;
            shopGoodsReq.count = 10;
            shopGoodsReq.price = 0;
            shopGoodsReq.sale = 0;
            GMNetRequest.getInstance().post(mContext, shopGoodsReq, new GMApiHandler<GoodsResp[]>() {
                @Override
                public void onGMSuccess(GoodsResp[] resps) {
                    // On success the hot-goods section becomes visible with a horizontal list, and
                    // its "more" action opens the full hot-goods page for this shop.
                    ll_hot_goods.setVisibility(View.VISIBLE);
                    ArrayList<GoodsResp> list = (ArrayList<GoodsResp>) CollectionUtil.arrayToArrayList(resps);
                    LinearLayoutManager layoutManageer = new LinearLayoutManager(mContext);
                    layoutManageer.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView_goods.setLayoutManager(layoutManageer);
                    ShopHotGoodsAdapter adapter = new ShopHotGoodsAdapter(mContext, list);
                    adapter.setMoreClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            ShopHotGoodsActivity.launch(mContext, mId);
                        }
                    });
                    recyclerView_goods.setAdapter(adapter);
                }

                @Override
                public void onGMFail(final ResultModel model) {
                    // Either failure hides the whole hot-goods section.
                    ll_hot_goods.setVisibility(View.GONE);
                }

                @Override
                public void onNetFail(final ResultModel model) {
                    ll_hot_goods.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
            // Hides the loading popup as soon as the goods fragment is about to be added, without
            // waiting for the hot-goods reply.
            loadingPopView.gone();
            allFragment = ShopGoodsListTabFragment.getInstance(mId);
            // Places the goods-list fragment for mId into the fl_container_shop container.
            FragmentUtil.addFragmentIntoActivity(this, allFragment, R.id.fl_container_shop);
        }
    }

    private void getBannerData() {
        ShopFocusReq shopFocusReq = new ShopFocusReq();
        // Reads shopResp, so this must run only after the shop request has stored it.
        shopFocusReq.shop_id = shopResp.shop_id;

        GMNetRequest.getInstance().post(mContext, shopFocusReq, new GMApiHandler<FocusResp[]>() {
            @Override
            public void onGMSuccess(FocusResp[] resp) {
                ll_banner.setVisibility(View.VISIBLE);
                // The result is assigned back to bg_header, and getAdvertisementGallery returns
                // that same instance after configuring it.
                bg_header = getAdvertisementGallery(dealFocusData(resp));
            }

            @Override
            public void onGMFail(final ResultModel model) {
                // Either failure hides the banner area.
                ll_banner.setVisibility(View.GONE);
            }

            @Override
            public void onNetFail(final ResultModel model) {
                ll_banner.setVisibility(View.GONE);
            }

        });

    }

    private void getBottomConfigData() {
        ShopConfigReq shopConfigReq = new ShopConfigReq();
        shopConfigReq.shop_id = shopResp.shop_id;
        // Fetches the bottom-button configuration. On success the container is cleared, so old
        // buttons are not duplicated, and filled from the supported entries.
        GMNetRequest.getInstance().post(mContext, shopConfigReq, new GMApiHandler<FocusResp[]>() {
            @Override
            public void onGMSuccess(FocusResp[] resp) {
                ll_bottom_container.setVisibility(View.VISIBLE);
                ll_bottom_container.removeAllViews();
                final ArrayList<FocusResp> list = dealFocusData(resp);

                boolean hasCategory = false;
                // Checks whether any entry has type 33. Only then are categories requested before
                // the buttons are built.
                for (FocusResp r : list) {
                    if (33 == r.type) {
                        hasCategory = true;
                        break;
                    }
                }

                if (hasCategory) {
                    ShopCategoryReq categoryReq = new ShopCategoryReq();
                    categoryReq.shop_id = shopResp.shop_id;
                    categoryReq.httpData(mContext, new GMApiHandler<ShopCategoryResp[]>() {
                        @Override
                        public void onGMSuccess(ShopCategoryResp[] dataArray) {
                            // If the category request succeeds, the configuration list is used as
                            // it is.
                            addBottomList(list);
                        }

                        @Override
                        public void onGMFail(ResultModel resultModel) {
                            // If the category request fails, each type-33 entry is rewritten in
                            // place as an "all goods" button of type 37 whose url is the shop id
                            // as text. For shop_id 12, url becomes "12". Other entries keep their
                            // order.
                            ArrayList<FocusResp> newList = new ArrayList<FocusResp>();
                            for (FocusResp resp : list) {
                                if (33 == resp.type) {
                                    resp.title = "全部商品";
                                    resp.url = shopResp.shop_id + "";
                                    resp.type = 37;
                                }
                                newList.add(resp);
                            }
                            addBottomList(newList);
                        }
                    });
                } else {
                    // With no type-33 entry, the buttons are built at once, with no extra request.
                    addBottomList(list);
                }

            }

            @Override
            public void onGMFail(final ResultModel model) {
                ll_bottom_container.setVisibility(View.GONE);
            }

            @Override
            public void onNetFail(final ResultModel model) {
                ll_bottom_container.setVisibility(View.GONE);
            }

        });
    }

    private void addBottomList(ArrayList<FocusResp> list) {
        for (final FocusResp focusResp : list) {
            // One button view is made per entry, in list order.
            ShopBottomButtonView view = ShopBottomButtonView.getView(mContext);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Type 47 opens the category goods list with mId, the entry's url as a string
                    // and its title. Every other type uses the entry's own launch.
                    if (focusResp.type == 47) {
                        ShopCategoryGoodsListActivity.launch(mContext, mId, focusResp.url + "", focusResp.title);
                    } else {
                        focusResp.launch(mContext);
                    }


                }
            });
            view.setData(focusResp);
            // Weight 1 on every button splits the container's space equally. Three buttons, for
            // example, each get a third.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(params);
            ll_bottom_container.addView(view);
        }
    }

    /**
     * Keeps only non-null entries whose isSupport is true, in their original order. An empty array
     * yields an empty list.
     */
    private ArrayList<FocusResp> dealFocusData(FocusResp[] resp) {
        ArrayList<FocusResp> list = new ArrayList<FocusResp>();
        FocusResp item;
        for (int i = 0; i < resp.length; i++) {
            item = resp[i];
            if (item != null && item.isSupport()) {
                list.add(item);
            }
        }
        return list;
    }


    /**
     * Sizes the banner and attaches an adapter, click handling and a page indicator to the
     * existing bg_header, then returns that view.
     */
    BannerGallery getAdvertisementGallery(List<FocusResp> data) {
        int displayWidth = GMViewUtil.getDisplayWidth(mContext);
        // Height is width × 7 / 15 with integer division. A 1080-pixel width gives 504, and a
        // 720-pixel width gives 336.
        int displayHeight = displayWidth * 7 / 15;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, displayHeight);
        bg_header.setLayoutParams(layoutParams);
        GalleryAdapter adapter = new GalleryAdapter(mContext, data);
        bg_header.mGallery.setAdapter(adapter);
        bg_header.mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The item is read back from the clicked adapter. A tap opens the item and logs an
                // analytics event with its title.
                GalleryAdapter adapter = (GalleryAdapter) parent.getAdapter();
                FocusResp item = (FocusResp) adapter.getItem(position);
                if (item != null) {
                    item.launch(mContext);
                    AnalysisUtil.onEvent(mContext, "CLICK_HOMEPAGE_FOCUS", item.title);
                }
            }
        });
        // One indicator dot per banner item, drawn with btn_dot.
        bg_header.setIndicator(data.size(), 6, 6, R.drawable.btn_dot);
        return bg_header;
    }

    @SuppressWarnings("unused")
    public void onEvent(DragIsFullScreenEvent event) {
        // Top capture is enabled only when the full-screen flag and the attach flag are both true.
        // Each handler updates its own flag and recomputes the pair.
        isFullScreen = event.isFullScreen;
        drag_layout.setCaptureTop(event.isFullScreen && isAttach);
    }

    boolean isFullScreen, isAttach;

    @SuppressWarnings("unused")
    public void onEvent(boolean isAttach) {
        // For example, if full screen is already true and this event brings true, capture turns
        // on. A later false turns it off again.
        this.isAttach = isAttach;
        drag_layout.setCaptureTop(isAttach && isFullScreen);
    }

    // 收藏状态更改
    public void onEvent(CollectEvent event) {
        // Events that arrive before the shop record has loaded are dropped, so the collect button
        // keeps the state it was first given.
        if (null == event || null == shopResp) {
            return;
        }
        // Acts only on events of type 21 whose id string parses to this page's shopId. It then
        // stores 1 or 0 and rebuilds the button from the updated record.
        if (21 == event.type
                && shopId == FormatUtil.str2Int(event.id)) {
            shopResp.is_collect = event.isCollect ? 1 : 0;
            iv_collect.init(shopId, shopResp.isCollected());
        }
    }
}
