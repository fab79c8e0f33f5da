/*
 * Shows one product's detail page: it fetches the goods detail by id, builds a vertical pager of a
 * details fragment and an introduction fragment, and switches the bottom bar between add-to-cart,
 * group-buy (拼团) and bargain (砍价) buttons. Data flows from getGoodsData's network callback into
 * goodsData, the SkuPopupWindow and initFragment. After that, EventBus events from the spec popup
 * and cart code update selectedSkuInfo, buyCount and the buttons; registration happens in onCreate
 * and is undone in onDestroy. Purchases go through createAssembleOrder, which packs one cart entry
 * and opens the pay center, while bargain and group detail pages open a Flutter route with a JSON
 * argument. finishFragment keeps the pager from being built twice, even though the detail is
 * refetched on every onResume.
 */
package com.sytalio.forum.ui.goods_detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.gm.share.WXSdk;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.cart.CartGoodsModel;
import com.sytalio.forum.entity.cart.MycartResp;
import com.sytalio.forum.entity.category.BrandstreetResp;
import com.sytalio.forum.entity.goods.FreeBuyCreateReq;
import com.sytalio.forum.entity.goods.FreeBuyCreateResp;
import com.sytalio.forum.entity.goods.GoodsDetailReq;
import com.sytalio.forum.entity.goods.GoodsDetailResp;
import com.sytalio.forum.entity.goods.SkuModel;
import com.sytalio.forum.event.CartEvent;
import com.sytalio.forum.event.ShowSkuEvent;
import com.sytalio.forum.event.SkuEvent;
import com.sytalio.forum.ui.evaluate.GoodsIntroduceFragment;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.goods_detail.view.AddCartView;
import com.sytalio.forum.ui.goods_detail.view.GoodsCollectButton;
import com.sytalio.forum.ui.goods_detail.view.ShopShareDialog;
import com.sytalio.forum.ui.goods_detail.view.SkuPopupWindow;
import com.sytalio.forum.ui.goods_detail.view.VerticalViewPager;
import com.sytalio.forum.ui.order.OrderListActivity;
import com.sytalio.forum.ui.order.PayCenterActivity;
import com.sytalio.forum.ui.order.UserOrderDoUtil;
import com.sytalio.forum.ui.shop.views.ShopCouponItemView;
import com.sytalio.forum.ui.tab_cart.CartActivity;
import com.sytalio.forum.ui.tab_cart.util.CartAPI;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.CollectButton;
import com.sytalio.forum.views.LoadingPopView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 商品详情 Activity
 */
public class GoodsDetailsActivity extends GMBaseActivity implements View.OnClickListener {

    AbTitleBar titleBar;
    /**
     * Bundle key for the goods id that launch writes and getBundleData reads.
     */
    private static final String KEY_GOODS_ID = "KEY_GOODS_ID";// 商品id
    /**
     * Bundle key for an optional sku id; getBundleData falls back to -1 when it is absent.
     */
    private static final String KEY_SKU_ID = "KEY_SKU_ID";// 商品对应的skuId

    private LinearLayout bargin_ll_btn;//砍价
    private TextView assemble_buy_price;//拼团价格
    private TextView unassemble_buy_price;//单独购买价格
    private LinearLayout go_assemble_detail;//跳转到拼团详情页
    private LinearLayout assemble_ll_btn;//拼团
    private LinearLayout bt_assemble_no;//单独购买
    private LinearLayout bt_assemble_yes;//立即参团
    private TextView bt_bargin_buy;//直接购买
    private TextView bt_bargin_cut;//帮砍价
    private ShopShareDialog shareDialog;

    private VerticalViewPager vvp_goods;
    private GoodsDetailsFragment goodsDetailsFragment;
    private SkuPopupWindow skuPopupWindow;
    /**
     * Latest detail response, replaced on every successful fetch and null until the first one
     * arrives; the title bar click handlers check it for null before use.
     */
    private GoodsDetailResp goodsData;
    private AddCartView bt_add_cart;// 加入购物车
    private int goodsId;
    /**
     * Makes the SelectedSkuDefault event take effect once, so repeated default events are ignored.
     */
    private boolean haveDoneDefaultEventOne = false;
    /**
     * Set after the first successful fetch builds the pager, so fetches from onResume skip initSku
     * and initFragment and fragmentList is not filled a second time.
     */
    private boolean finishFragment = false;
    private TextView tv_service;// 联系客服
    /**
     * Sku last chosen in the spec popup, set by the SelectedSku handler; getGoodsData uses its
     * sku_id to re-find the sku in fresh data.
     */
    public SkuModel selectedSkuInfo;
    /**
     * Quantity from the last SelectedSku event, parsed from a string with FormatUtil.str2Int.
     */
    public int buyCount; // 购买数

    private GoodsCollectButton btn_collect;
    private TextView tv_goods_count;// 加入购物车后的商品总数
    private RelativeLayout check_cart; // 查看购物车图片
    private RelativeLayout ll_details;
    private View skuPropertiesBackgroudShadowView;//弹窗遮罩
    /**
     * -1 means no preselected sku; findSkuModel only matches ids above zero.
     */
    private int sku_id = -1; // skuId

    private GoodsDetailReq goodsReq = new GoodsDetailReq();
    /**
     * Backing list for MyFragmentPagerAdapter; initFragment adds two entries, details first and
     * introduction second.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    LoadingPopView loadingPopView;
    /**
     * Availability from the last ShowSkuEvent.AddGoods, reapplied to the add-cart button by
     * refreshAddCartUI after each fetch.
     */
    private boolean isAvailable = false; // 是否可用
    /**
     * Becomes true when the first fetch builds the pager; from then on each fetch reapplies
     * setAssembleBtn for the selected sku.
     */
    public boolean resetAssemble = false;

    /**
     * Starts the page with only a goods id; the start is gated by ActivityOnlyOneUtil.isOne, so a
     * rejected call does nothing.
     */
    public static void launch(Context mContext, int goods_id) {
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_GOODS_ID, goods_id);
            ActivityUtil.startActivity(mContext, GoodsDetailsActivity.class, bundle);
        }
    }

    /**
     * Same as the one-argument launch, but also passes a sku id for findSkuModel to preselect.
     */
    public static void launch(Context mContext, int goods_id, int sku_id) {
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_GOODS_ID, goods_id);
            bundle.putInt(KEY_SKU_ID, sku_id);
            ActivityUtil.startActivity(mContext, GoodsDetailsActivity.class, bundle);
        }
    }

    /**
     * initTitle creates loadingPopView and initViews creates skuPopupWindow, and getGoodsData's
     * callback uses both, so these two steps must run before the fetch.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        initTitle();
        initViews();
        getGoodsData();// 获取商品的详情的数据
        shareDialog = new ShopShareDialog(this);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // A missing goods id reads as 0, Bundle.getInt's default.
        goodsId = bundle.getInt(KEY_GOODS_ID);
        sku_id = bundle.getInt(KEY_SKU_ID, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the onEvent methods below receive popup and cart events; it is matched
        // by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is reloaded whenever the page returns to the foreground; the first resume
        // repeats the fetch that setupViews already started.
        getGoodsData();// 获取商品的详情的数据
        // The null check skips the badge update if initViews has not run yet.
        if (tv_goods_count != null)
            updateCartCount();// 更新购物车的数量
    }

    @Override
    protected void onDestroy() {
        // Hides the loading popup before the window goes away, then unregisters from EventBus
        // after the superclass teardown.
        if (loadingPopView != null) {
            loadingPopView.gone();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @Describe 添加购物车成功后 对话框 关闭
     */
    public void onEvent(CartEvent.AddSuccess event) {
        // A successful add to cart refreshes the badge count and closes the spec popup if it is
        // open.
        updateCartCount();// 更新购物车的数量
        if (skuPopupWindow != null && skuPopupWindow.isShowing())
            skuPopupWindow.dismiss();
    }

    /**
     * @Describe 显示对话框
     */
    public void onEvent(ShowSkuEvent.ShowSku event) {
        // Ignored until initViews has created the popup.
        if (skuPopupWindow != null) {
            showSku();
        }
    }

    /**
     * @Describe 显示默认选中
     */
    public void onEvent(SkuEvent.SelectedSkuDefault event) {
        // The flag is set before applying, so only the first default event reaches the popup.
        if (skuPopupWindow == null || haveDoneDefaultEventOne) {
            return;
        }
        haveDoneDefaultEventOne = true;
        skuPopupWindow.setSelectedSkuDefault(event.selectedSku);
    }

    /**
     * @Describe 自动选中商品规格
     */
    public void onEvent(SkuEvent.SelectedSku event) {
        LogUtil.d("[dbg]---goodsDetail--onevent----3");
        // Stored so that getGoodsData can re-find this sku after a refetch and so that buyCount
        // stays paired with it.
        this.selectedSkuInfo = event.selectedSku;
        this.buyCount = FormatUtil.str2Int(event.buyCount);
        if (bt_add_cart != null && event.selectedSku != null)
            bt_add_cart.setSelectedSku(event.selectedSku, FormatUtil.str2Int(event.buyCount));

        if (bt_bargin_cut != null) {//砍价
            SkuModel sku = event.selectedSku;
        }
        // Picks the bottom bar: a sku with groupon_info gets the group-buy bar, and any other
        // non-null sku hides the group bar and shows add-to-cart again.
        if (bt_assemble_yes != null && event.selectedSku != null && event.selectedSku.groupon_info != null) {
            setAssembleBtn(goodsData, event.selectedSku, FormatUtil.str2Int(event.buyCount));
        } else if (assemble_ll_btn != null && event.selectedSku != null) {
            assemble_ll_btn.setVisibility(View.GONE);
            bt_add_cart.setVisibility(View.VISIBLE);
        }

        // Runs after the group branch, so when free_buy.activity_status is 1, setBarginBtn hides
        // the group bar and shows the bargain bar instead; for example, a sku with groupon_info on
        // goods with an active free_buy ends up showing the bargain bar.
        if (bt_assemble_yes != null && event.selectedSku != null && goodsData != null && goodsData.free_buy != null) {
            setBarginBtn(goodsData, event.selectedSku, FormatUtil.str2Int(event.buyCount));
        }
    }

    /**
     * @Describe 取消商品规格
     */
    public void onEvent(SkuEvent.CancelSku event) {
        LogUtil.d("[dbg]---goodsDetail--onevent----4");
        // Clears the sku shown on the add-cart button when the popup cancels its selection.
        if (bt_add_cart != null)
            bt_add_cart.cancelSelectedSku();
    }

    public void onEvent(ShowSkuEvent.AddGoods event) {
        // Kept so refreshAddCartUI can reapply it after each fetch re-initializes the button.
        isAvailable = event.isAvailable;
        LogUtil.d("[dbg]---goodsDetail--onevent----5");
        if (skuPopupWindow != null) {
            skuPopupWindow.setIsAvailable(event.isAvailable);
        }
        refreshAddCartUI();
    }
     /*
        初始title_bar
     */

    private void initTitle() {
        // The loading popup is anchored to the title bar and stays until the first fetch succeeds
        // or fails.
        titleBar = v(R.id.title_bar);

        loadingPopView = new LoadingPopView(this);
        loadingPopView.showPop(titleBar);

        titleBar.setLeftVisible();
        // Three right icons are added in this order: two WeChat share icons that differ only in
        // the boolean passed to shareWeChat, then a more icon that opens the share dialog.
        titleBar.setRightIcon(R.drawable.title_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsData != null)
                    WXSdk.getInstence().shareWeChat(goodsData.getShare().getShare(), false);
            }
        });
        titleBar.setRightIcon(R.drawable.title_share_wx_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsData != null)
                    WXSdk.getInstence().shareWeChat(goodsData.getShare().getShare(), true);
            }
        });
        titleBar.setRightIcon(R.drawable.title_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsData != null)
                    showShare(goodsData);
            }
        });
    }

    private void initViews() {
        // The popup is created here, but its init waits in initSku until the first fetch has data.
        skuPopupWindow = new SkuPopupWindow();
        ll_details = v(R.id.rl_details);

        bt_add_cart = v(R.id.bt_add_cart);
        tv_service = v(R.id.tv_service);
        btn_collect = v(R.id.btn_collect);
        // Tapping add-to-cart opens the spec popup rather than adding directly.
        bt_add_cart.setOnAddCartClickListener(new AddCartView.OnAddCartClickListener() {
            @Override
            public void addClick() {
                showSku();
            }
        });
        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserOrderDoUtil.contactService(GoodsDetailsActivity.this);
            }
        });

        check_cart = v(R.id.check_cart); // 查看购物车图片
        check_cart.setOnClickListener(this);
        // 购物车的商品总数
        tv_goods_count = v(R.id.tv_goods_count);

        vvp_goods = v(R.id.vvp_goods);

        bargin_ll_btn = v(R.id.bargin_ll_btn);
        assemble_ll_btn = v(R.id.assemble_ll_btn);

        bt_bargin_buy = v(R.id.bt_bargin_buy);
        bt_bargin_cut = v(R.id.bt_bargin_cut);
        bt_assemble_no = v(R.id.bt_assemble_no);
        unassemble_buy_price = v(R.id.unassemble_buy_price);
        bt_assemble_yes = v(R.id.bt_assemble_yes);
        assemble_buy_price = v(R.id.assemble_buy_price);
        go_assemble_detail = v(R.id.go_assemble_detail);

    }

    /**
     * @Describe 刷新加入购物车按钮UI不同状体 不可购买，各种状态
     */
    private void refreshAddCartUI() {
        // Does nothing until data arrives; it re-initializes the button from the latest detail and
        // then applies the stored availability flag.
        if (goodsData != null) {
            bt_add_cart.init(goodsData, true);
            bt_add_cart.setIsAvailable(isAvailable);
        }
    }

    /**
     * @Describe 查找是否有默认选中sku
     */
    private SkuModel findSkuModel(GoodsDetailResp data, int sku_id) {
        // Picks the sku to select: the requested sku_id if it exists and is on sale, otherwise the
        // first on-sale sku, otherwise null; both branches only run when
        // CollectionUtil.isListMoreOne accepts goods_sku. As a side effect it replaces
        // data.imageInfo with every sku's image. Example: skus with ids 5 (not on sale), 6 and 7
        // (on sale) and sku_id 5 give the sku with id 6, and sku_id -1 also gives the one with id
        // 6.
        SkuModel selectedSkuInfo = null;
        ArrayList<String> list = new ArrayList<>();
        ArrayList<SkuModel> skuModels = data.goods_sku;
        if (CollectionUtil.isListMoreOne(data.goods_sku)) {
            for (SkuModel skuModel : skuModels) {
                list.add(skuModel.image);
                // The loop keeps going after a match to collect all images; if ids repeat, the
                // last match wins.
                if (sku_id > 0 && skuModel.sku_id == sku_id) // 有默认选中的sku
                    selectedSkuInfo = skuModel;
            }
            data.imageInfo = list;
        }

        if (selectedSkuInfo != null && selectedSkuInfo.isSale()) {
            return selectedSkuInfo;
        }

        if (CollectionUtil.isListMoreOne(data.goods_sku)) {
            // 获取第一个正常的规格
            int skuSize = skuModels.size();
            int firstAvailableIndex = -1;
            for (int i = 0; i < skuSize; i++) {
                SkuModel model = skuModels.get(i);
                // The index check keeps the first on-sale hit, since the loop does not break.
                if (model.isSale() && firstAvailableIndex < 0) {
                    firstAvailableIndex = i;
                }
            }
            if (firstAvailableIndex >= 0) {
                selectedSkuInfo = skuModels.get(firstAvailableIndex);
            }
        }
        return selectedSkuInfo;
    }
    /**
     * 初始化数据
     */

    private void initFragment(GoodsDetailResp data) {
        LogUtil.d("[dbg]---goodsDetail--onevent----6");
        // With a selected sku, the details page gets its sku_id, the introduction gets its
        // tags_url, and the popup is linked to the details fragment; without one, they get -1 and
        // an empty string and the popup gets no fragment.
        SkuModel selectedSkuInfo = findSkuModel(data, sku_id);
        if (selectedSkuInfo != null) {
            goodsDetailsFragment =
                    GoodsDetailsFragment.getInstance(data, selectedSkuInfo.sku_id);
            skuPopupWindow.setGoodsDetailsFragmentFramment(goodsDetailsFragment);
            fragmentList.add(goodsDetailsFragment);
            fragmentList.add(GoodsIntroduceFragment.getInstance(data.goods_desc, selectedSkuInfo.tags_url));

        } else {
            fragmentList.add(GoodsDetailsFragment.getInstance(data, -1));
            fragmentList.add(GoodsIntroduceFragment.getInstance(data.goods_desc, ""));
        }
        // The adapter is created only after fragmentList holds both pages.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        vvp_goods.setAdapter(adapter);
    }

    /*
        适配器
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Page count and pages come straight from the activity's fragmentList;
         * FragmentStatePagerAdapter may destroy off-screen fragments and keep only their saved
         * state.
         */
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    public void setAssembleBtn(final GoodsDetailResp data, final SkuModel seleckSku, final int buyCount) {
        // Only changes the bar when groupon_info is set; seleckSku.price must be a numeric string,
        // because Float.parseFloat throws NumberFormatException otherwise.
        LogUtil.d("[dbg]---goodsDetail--onevent----7");
        float basePrice = Float.parseFloat(seleckSku.price);
        if (seleckSku.groupon_info != null) {
            LogUtil.d("[dbg]---goodsDetail--onevent----7-1");
            bt_add_cart.setVisibility(View.GONE);
            bargin_ll_btn.setVisibility(View.GONE);
            assemble_ll_btn.setVisibility(View.VISIBLE);
            unassemble_buy_price.setText("¥" + ShopCouponItemView.formatNumber(basePrice));
            // The solo-buy button places a type 0 order at the regular price, after a login check.
            bt_assemble_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginUtil.checkLogin(mContext))
                        createAssembleOrder(mContext, 0, data, seleckSku, buyCount, 1, "");
                }
            });

            // is_join 0 shows a link instead of the join button; the link opens the order list
            // when join_num is 2 or more and otherwise opens the Flutter group detail. Example:
            // join_num 1 sends order_id and groupon_num with fromNative 8.
            if (seleckSku.groupon_info.is_join == 0) {
                LogUtil.d("[dbg]---goodsDetail--onevent----7-2");
                bt_assemble_yes.setVisibility(View.GONE);
                go_assemble_detail.setVisibility(View.VISIBLE);
                go_assemble_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (LoginUtil.checkLogin(mContext)) {
                            if (seleckSku.groupon_info.join_num >= 2) {
                                OrderListActivity.launch(mContext);
                            } else {
                                String jsonObject = getAssembleJsonObject(seleckSku.groupon_info.order_id, seleckSku.groupon_info.groupon_num, 8);
                                flutter_activity.launch(mContext, "/mall_assemble_detail", jsonObject);
                            }
                        }
                    }
                });

            } else {
                LogUtil.d("[dbg]---goodsDetail--onevent----7-3");
                go_assemble_detail.setVisibility(View.GONE);
                bt_assemble_yes.setVisibility(View.VISIBLE);
                // The join button shows groupon_price and places a type 1 order, which
                // createAssembleOrder prices with the group price.
                float assemblePrice = Float.parseFloat(seleckSku.groupon_info.groupon_price);
                assemble_buy_price.setText("¥" + ShopCouponItemView.formatNumber(assemblePrice));
                bt_assemble_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (LoginUtil.checkLogin(mContext))
                            createAssembleOrder(mContext, 1, data, seleckSku, buyCount, 1, "");
                    }
                });
            }
        }
        LogUtil.d("[dbg]---goodsDetail--onevent----7-4");
    }

    /**
     * Builds the Flutter route argument from id, gcode and fromNative, serialized with an indent
     * of 1; it returns an empty string if a JSONException is caught.
     */
    public static String getAssembleJsonObject(int id,String gcode,int fromNative){
        JSONObject jsonObject = new JSONObject();
        String result = "";
        try {
            jsonObject.put("id", id);
            jsonObject.put("gcode", gcode);
            jsonObject.put("fromNative", fromNative);
            result = jsonObject.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setBarginBtn(final GoodsDetailResp data, final SkuModel seleckSku, final int buyCount) {
        // The price is parsed before the guard, so a non-numeric price throws even when no bargain
        // bar is shown; the method returns without changes unless free_buy.activity_status is 1.
        LogUtil.d("[dbg]---goodsDetail--onevent----8");
        float basePrice = Float.parseFloat(seleckSku.price);
        if (data.free_buy == null || data.free_buy.activity_status != 1) return;
        bt_add_cart.setVisibility(View.GONE);
        bargin_ll_btn.setVisibility(View.VISIBLE);
        assemble_ll_btn.setVisibility(View.GONE);

        // The direct-buy button shows the regular price and places a type 0 order.
        bt_bargin_buy.setText("¥" + ShopCouponItemView.formatNumber(basePrice) + "购买");
        bt_bargin_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUtil.checkLogin(mContext))
                    createAssembleOrder(mContext, 0, data, seleckSku, buyCount, 1, "");
            }
        });

        // Status 2 or -1 starts a bargain, 0 reopens the bargain in progress and 1 offers exchange
        // at the base price; any other status leaves bt_bargin_cut with whatever text and listener
        // it had before.
        if (data.free_buy.status == 2 || data.free_buy.status == -1) {//可以砍价
            bt_bargin_cut.setText("砍价" + data.free_buy.getBasePrice() + "元拿");
            bt_bargin_cut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginUtil.checkLogin(mContext)) {
                        // The label changes before the request is sent; freeBuyCreate sets it
                        // again on success.
                        bt_bargin_cut.setText("正在砍价");
                        int goodsId = FormatUtil.str2Int(data.goods_id);
                        freeBuyCreate(goodsId, data.free_buy.activity_id);
                    }
                }
            });

        } else if (data.free_buy.status == 0) {//砍价中
            bt_bargin_cut.setText("正在砍价");
            bt_bargin_cut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginUtil.checkLogin(mContext)) {
                        String jsonObject = getJsonObject(data.free_buy.identification_id, data.free_buy.activity_id);
                        flutter_activity.launch(mContext,"/mall_bargain_detail",jsonObject);
                    }
                }
            });

        } else if (data.free_buy.status == 1) {//兑换
            bt_bargin_cut.setText(data.free_buy.getBasePrice() + "元兑换");
            bt_bargin_cut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtil.checkLogin(mContext))
                        createAssembleOrder(mContext, 0, data, seleckSku, buyCount, 1, "");
                }
            });
        }
    }

    /**
     * @Describe 帮忙砍价
     */
    public void freeBuyCreate(int goods_id, final int activity_id) {
        // Posts the bargain-create request. On success it rewires the cut button to reopen the
        // bargain detail and also opens it at once using the returned identification_id; failures
        // go to loadingPopView, as in getGoodsData.
        LogUtil.d("[dbg]---goodsDetail--onevent----9");
        FreeBuyCreateReq req = new FreeBuyCreateReq();
        req.activity_id = activity_id;
        req.goods_id = goods_id;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<FreeBuyCreateResp>() {
            @Override
            public void onGMSuccess(final FreeBuyCreateResp data) {
                if (data != null) {
                    bt_bargin_cut.setText("正在砍价");
                    bt_bargin_cut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String jsonObject1 = getJsonObject(data.identification_id, activity_id);
                            flutter_activity.launch(mContext,"/mall_bargain_detail",jsonObject1);
                        }
                    });
                    String jsonObject = getJsonObject(data.identification_id, activity_id);
                    flutter_activity.launch(mContext,"/mall_bargain_detail",jsonObject);
                } else {
                    // A null success body shows a toast and leaves the button as it is.
                    GMToastUtil.showToast("砍价详情不存在");
                }

            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                if (resultModel.message != null) {
                    loadingPopView.loadFailed(R.drawable.img_empty, resultModel.message);
                } else {
                    loadingPopView.loadFailed(R.drawable.img_empty, R.string.goods_detail_error);
                }
            }

            @Override
            public void onNetFail(ResultModel netModel) {
                loadingPopView.loadNoNet();
            }
        });
    }

    /**
     * Same shape as getAssembleJsonObject, but with a string id, the activity id under "aid", and
     * fromNative 7.
     */
    public String getJsonObject(String id, int aid) {
        JSONObject jsonObject = new JSONObject();
        String result = "";
        try {
            jsonObject.put("id", id);
            jsonObject.put("aid", aid);
            jsonObject.put("fromNative", 7);
            result = jsonObject.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void createAssembleOrder(Context mContext, int type, GoodsDetailResp data,
                                           SkuModel seleckSku, int buyCount, int Ftype, String gcode) {
        // Builds a single-shop, single-item cart list: shop_id becomes cp_id, for example 12
        // becomes "12", and shop_name goes into brands. The item takes the sku's id field as
        // sku_id and its sku_id field as skuid. Type 0 uses the regular price and the plain
        // pay-center launch; any other type uses groupon_price and passes activity_id, Ftype and
        // gcode, so it requires groupon_info to be non-null.
        LogUtil.d("[dbg]---goodsDetail--onevent----10");
        ArrayList<MycartResp> cartList = new ArrayList<>();
        MycartResp goodsInfo = new MycartResp();
        goodsInfo.cp_id = "" + data.shop_id;

        BrandstreetResp brands = new BrandstreetResp();
        brands.name = data.shop_name;

        ArrayList<CartGoodsModel> list = new ArrayList<>();
        CartGoodsModel cartGoodsModel = new CartGoodsModel();
        cartGoodsModel.setQuantity(buyCount);
        cartGoodsModel.sku_id = "" + seleckSku.id;
        cartGoodsModel.skuid = seleckSku.sku_id;
        cartGoodsModel.goods_id = FormatUtil.str2Int(data.goods_id);
        cartGoodsModel.goods_name = seleckSku.sku_goods_name;
        cartGoodsModel.image = seleckSku.image;
        if (type == 0) {
            cartGoodsModel.unit_price = Float.parseFloat(seleckSku.price);
        } else {
            cartGoodsModel.unit_price = Float.parseFloat(seleckSku.groupon_info.groupon_price);
        }
        list.add(cartGoodsModel);
        goodsInfo.goods_info = list;
        goodsInfo.brands = brands;
        // Every entry built here is marked with coupon 1 and isHaveCoupon true.
        goodsInfo.coupon = 1;
        goodsInfo.isHaveCoupon = true;
        cartList.add(goodsInfo);

        if (type == 0) {//单独购买
            PayCenterActivity.launch(mContext, cartList);
        } else {//多人拼团
            PayCenterActivity.launch(mContext, cartList, seleckSku.groupon_info.activity_id, Ftype, gcode);
        }

    }

    /**
     * The label follows the collect button's selected state.
     */
    private void setCollectText(boolean isSelected) {
        if (isSelected) {
            btn_collect.setText("已收藏");
        } else {
            btn_collect.setText("收藏");
        }
    }

    /**
     * 获取商品的详情的数据
     */

    public void getGoodsData() {
        // goodsReq is a shared field, and only its id is rewritten before each post.
        goodsReq.id = goodsId;
        GMNetRequest.getInstance().post(mContext, goodsReq, new GMApiHandler<GoodsDetailResp>() {
            @Override
            public void onGMSuccess(GoodsDetailResp data) {
                loadingPopView.gone();
                // goodsData is overwritten even with a null response, before the early return.
                goodsData = data;
                if (data == null || data.equals("")) {
                    return;
                }
                skuPopupWindow.setGoodsData(data);
                LogUtil.d("[dbg]----initGoods---1");
                // First-time setup only: initSku must come before initFragment, which links the
                // popup to the details fragment.
                if (!finishFragment) {
                    LogUtil.d("[dbg]----initGoods---2");
                    initSku();
                    initFragment(data);
                    finishFragment = true;
                    resetAssemble = true;//判断是否重置拼团按钮
                }

                // Each later fetch re-finds the chosen sku in the fresh data and reapplies the
                // group bar with the current buyCount; if that sku is no longer on sale,
                // findSkuModel falls back to the first on-sale sku.
                if (resetAssemble && GoodsDetailsActivity.this.selectedSkuInfo != null) {
                    SkuModel selectedSkuInfo = findSkuModel(data, GoodsDetailsActivity.this.selectedSkuInfo.sku_id);
                    if (selectedSkuInfo != null)
                        setAssembleBtn(data, selectedSkuInfo, buyCount);
                }

                LogUtil.d("[dbg]----initGoods---3");
                refreshAddCartUI();

                // The collect state is re-initialized from is_collect on every fetch, and the
                // listener keeps the label in sync after taps.
                btn_collect.init(goodsData.goods_id, -1, goodsData.is_collect);
                setCollectText(btn_collect.isSelected());
                btn_collect.setOnClickCompleteListener(new CollectButton.OnClickCompleteListener() {
                    @Override
                    public void onComplete(CollectButton collectButton) {
                        setCollectText(collectButton.isSelected());
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Shows the server message if there is one, otherwise the default goods-detail
                // error string.
                if (resultModel.message != null) {
                    loadingPopView.loadFailed(R.drawable.img_empty, resultModel.message);
                } else {
                    loadingPopView.loadFailed(R.drawable.img_empty, R.string.goods_detail_error);
                }
            }

            @Override
            public void onNetFail(ResultModel netModel) {
                loadingPopView.loadNoNet();
            }
        });
    }

    private void showShare(GoodsDetailResp data) {
        if (data != null) {
            // A collect toggled inside the dialog is written back to goodsData.
            shareDialog.setShareModel(data.getShare());
            shareDialog.setOnClickCompleteListener(new ShopShareDialog.OnCollectCompleteListener() {
                @Override
                public void onComplete(Button button, boolean isSelected) {
                    goodsData.setCollect(isSelected);
                }
            });
            shareDialog.show();
        }
    }

    /**
     * 更新购物车数量
     */
    public void updateCartCount() {
        // The badge is hidden when the count is zero or below and otherwise shows the number.
        int carCount = CartAPI.getCartNum();
        if (carCount > 0) {
            tv_goods_count.setVisibility(View.VISIBLE);
            tv_goods_count.setText(String.valueOf(carCount));
        } else
            tv_goods_count.setVisibility(View.GONE);
    }

    /*
        布局文件Id
     */
    @Override
    protected int getRootViewId() {
        return R.layout.goods_detail_activity;
    }

    @Override
    public void onClick(View v) {
        // Only check_cart is registered with this listener; opening the cart requires login.
        switch (v.getId()) {
            case R.id.check_cart:
                if (!LoginUtil.checkLogin(mContext)) {
                    return;
                }
                CartActivity.launch(mContext);
                break;
        }
    }

    /**
     * @Describe 规格选择弹窗
     */

    private void initSku() {
        LogUtil.d("[dbg]---goodsDetail--onevent----11");
        // The dismiss listener removes the shadow view that showSku adds, so every popup close
        // takes the mask away.
        skuPopupWindow.init(this, new SkuPopupWindow.OnSkuDismissListener() {
            @Override
            public void skuDismiss() {
                ll_details.removeView(skuPropertiesBackgroudShadowView);
            }
        });
    }

    /**
     * 点击加入购物车显示弹窗
     */
    private void showSku() {
        // Each show creates a new shadow view behind the popup, and the dismiss listener removes
        // the one currently stored in the field.
        if (goodsData == null || goodsData.equals("")) return;
        setBackgroudShadowView();
        skuPopupWindow.showPopupWindow(bt_add_cart);
    }

    private void setBackgroudShadowView() {
        skuPropertiesBackgroudShadowView = new View(mContext);
        skuPropertiesBackgroudShadowView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        skuPropertiesBackgroudShadowView.setBackgroundColor(getResources().getColor(
                R.color.detail_sku_out_bg_shadow));
        ll_details.addView(skuPropertiesBackgroudShadowView);
    }

    // 规格选择框点击返回键 退出弹窗
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, with repeat count 0, closes an open spec popup and consumes the
        // key; otherwise normal back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {// 判断是否按下返回键
            if (skuPopupWindow.isShowing()) {
                skuPopupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing dismisses the share dialog and hides the loading popup if either is showing.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (loadingPopView != null && loadingPopView.isShowing()) {
            loadingPopView.gone();
        }
    }
}
