/*
 * Drives the checkout screen for a set of cart groups passed in a bundle. It shows the goods in a
 * list with an address header and a price footer, and sums the goods total locally. It then starts
 * the address, shop-coupon and platform-coupon requests in parallel; the address reply chains the
 * postage request. Four completion flags decide when the loading overlay is hidden. EventBus
 * events for coupon choice, address edit and address deletion then recompute the shipping and
 * discount amounts, and the submit button sends everything gathered as one order request.
 */
package com.sytalio.forum.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.NetUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.address.AddressReq;
import com.sytalio.forum.entity.address.AddressResp;
import com.sytalio.forum.entity.cart.CartGoodsModel;
import com.sytalio.forum.entity.cart.MycartResp;
import com.sytalio.forum.entity.coupon.AllUseCouponReq;
import com.sytalio.forum.entity.coupon.CouponPriceReq;
import com.sytalio.forum.entity.coupon.CouponPriceResp;
import com.sytalio.forum.entity.coupon.ShopUseCouponReq;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;
import com.sytalio.forum.entity.order.CreateOrderReq;
import com.sytalio.forum.entity.order.CreateOrderResp;
import com.sytalio.forum.entity.order.PostageItemModel;
import com.sytalio.forum.entity.order.PostageReq;
import com.sytalio.forum.entity.order.PostageResp;
import com.sytalio.forum.event.AddressDeleteEvent;
import com.sytalio.forum.event.CurrentUseCpIdEvent;
import com.sytalio.forum.event.OrderStatusUpdateEvent;
import com.sytalio.forum.event.UpdateAddressEvent;
import com.sytalio.forum.event.UsableCouponEvent;
import com.sytalio.forum.ui.order.adapter.PayCenterAdapter;
import com.sytalio.forum.ui.order.view.ShipView;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.AddressView;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.PayCenterFooterView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 结算
 */
@EActivity(R.layout.pay_center_activity)
public class PayCenterActivity extends GMBaseActivity {
    /**
     * Bundle key for the serialized list of cart groups; getBundleData reads it back into
     * myCartRespList.
     */
    public static final String KEY_LIST = "key_list";
    public static final String KEY_ADDRESS = "key_address";
    /**
     * Non-final bundle keys that only the five-argument launch writes; getBundleData reads them
     * only when ORDER_TYPE is present.
     */
    public static String ACTIVITY_ID = "activity_id";
    public static String GROUPON_NUM = "groupon_num";
    public static String ORDER_TYPE = "order_type";

    @ViewById
    ListView lv_goods;
    @ViewById
    TextView tv_order_price;
    @ViewById
    AbTitleBar title_bar;

    /**
     * Keyed by the shop_id values from the shop-coupon reply, while UsableCouponEvent looks lists
     * up by mCurrentCpId, so the server's shop_id and cp_id values must match for a selection to
     * land.
     */
    public HashMap<String, ArrayList<ShopUseCouponResp>> shopUsableMap = new HashMap<String, ArrayList<ShopUseCouponResp>>(); // 店铺可用优惠券
    ArrayList<ShopUseCouponResp> allUserableList = new ArrayList<ShopUseCouponResp>(); //全场可用优惠券

    PayCenterFooterView payCenterFooterView;
    PayCenterAdapter adapter;
    AddressView addressView;
    LoadingPopView loadingPopView;

    /**
     * Comes from the bundle and is iterated in initViews and httpPostage, so every launch must
     * supply a non-null list.
     */
    private ArrayList<MycartResp> myCartRespList;  //所有优惠券可用的商品列表（包含全平台和店铺所有商品）
    private ArrayList<CartGoodsModel> cartGoodsList = new ArrayList<CartGoodsModel>();
    ArrayList<PostageItemModel> postageItemModels;

    AddressResp addressResp;
    /**
     * Together with mPriceShip and mPriceCoupon, this is one of three inputs handed to the
     * footer's updatePrice, which produces the displayed total.
     */
    private float mPriceTotal;    // 全部商品总价
    private float mPriceShip;     // 运费
    private float mPriceCoupon;   // 优惠金额
    /**
     * Stays null until a platform-wide coupon is picked; btn_order_submit sends its id, or 0 when
     * it is null.
     */
    ShopUseCouponResp allUseCouponResp;      //使用的全平台优惠券
    /**
     * Set by CurrentUseCpIdEvent and read by UsableCouponEvent; the value ALL_USE_CP_ID routes a
     * choice to the platform-wide coupon instead of a shop list.
     */
    String mCurrentCpId;  //当前使用优惠券的店铺id
    /**
     * Marker cp_id put on the pseudo cart in httpAllUseCoupon, so the footer's coupon chooser can
     * report the platform-wide case.
     */
    public static final String ALL_USE_CP_ID = "-1";
    /**
     * Stays 0 unless launched with an order type; values 1 and 2 route a successful order to the
     * group-buy success page.
     */
    private int orderType = 0;
    private int activityId;
    private String grouponNum;

    /**
     * True as soon as any single item reports isGlobal; it is passed to the address view with
     * every address update.
     */
    boolean isGlobal = false;

    /**
     * Completion flags for the four startup requests; initHttpStatus clears them and
     * handleAllRequestFinish hides the overlay only when all are true.
     */
    boolean mAddressFinish;
    boolean mShopCouponFinish;
    boolean mPostageFinish;
    boolean mAllCouponFinish;

    /**
     * Starts the generated PayCenterActivity_ subclass with the cart list only, guarded by
     * ActivityOnlyOneUtil.isOne.
     */
    public static void launch(Context context, ArrayList<MycartResp> priceCarts) {
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_LIST, priceCarts);
            ActivityUtil.startActivity(context, PayCenterActivity_.class, bundle);
        }
    }

    /**
     * Variant for activity or group-buy orders; the extra values flow into the postage and
     * create-order requests.
     */
    public static void launch(Context context, ArrayList<MycartResp> priceCarts, int activityId, int orderType, String grouponNum) {
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_LIST, priceCarts);
            bundle.putInt(ACTIVITY_ID, activityId);
            bundle.putInt(ORDER_TYPE, orderType);
            bundle.putString(GROUPON_NUM, grouponNum);
            ActivityUtil.startActivity(context, PayCenterActivity_.class, bundle);
        }
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Unchecked cast; the list must have been stored with KEY_LIST by one of the launch
        // methods.
        myCartRespList = (ArrayList<MycartResp>) bundle.getSerializable(KEY_LIST);
        // A plain launch stores no ORDER_TYPE, so get returns null and orderType, activityId and
        // grouponNum keep their defaults.
        if (bundle.get(ORDER_TYPE) != null) {
            orderType = bundle.getInt(ORDER_TYPE);
            activityId = bundle.getInt(ACTIVITY_ID);
            grouponNum = bundle.getString(GROUPON_NUM);
        }
    }

    /**
     * Runs after view injection, so it relies on getBundleData having filled myCartRespList.
     */
    @AfterViews
    void initViews() {
        title_bar.setTitleText(R.string.pay_center);
        title_bar.setLeftVisible();

        loadingPopView = new LoadingPopView(mContext);
        // The overlay stays up until handleAllRequestFinish sees all four flags set.
        loadingPopView.showPop(title_bar);

        adapter = new PayCenterAdapter(mContext, myCartRespList);
        adapter.setIsSelectedMode(false);
        addressView = AddressView.getView(mContext);

        payCenterFooterView = PayCenterFooterView.getView(mContext);
        // The footer's own total fields are hidden; updatePrice copies their text into
        // tv_order_price instead.
        payCenterFooterView.getMoneyView().getPriceAllView().setVisibility(View.INVISIBLE);
        payCenterFooterView.getMoneyView().getPriceAllKeyView().setVisibility(View.INVISIBLE);

        // Header and footer are added before setAdapter, which older Android ListView versions
        // require.
        lv_goods.addHeaderView(addressView);
        lv_goods.addFooterView(payCenterFooterView);
        lv_goods.setAdapter(adapter);

        // Flattens every group's goods into cartGoodsList, which all later requests send. Example:
        // items of 12.5 × 2 and 3.0 × 1 give mPriceTotal 28.0.
        for (MycartResp info : this.myCartRespList) {
            cartGoodsList.addAll(info.goods_info);

            for (CartGoodsModel goodsInfo : info.goods_info) {
                LogUtil.d("[xyz]-unit_price-%f", goodsInfo.unit_price);
                mPriceTotal += goodsInfo.unit_price * goodsInfo.getQuantity();
                if(goodsInfo.isGlobal()) {
                    isGlobal = true;
                }
            }
        }

        // First render, with shipping and coupon still at 0.
        updatePrice();

        loadData();
    }

    /**
     * While shipping is above 0, tapping the footer opens the per-shop postage breakdown from
     * postageItemModels.
     */
    private void showShipIcon() {
        payCenterFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShipView.showAlertDialog(mContext, postageItemModels);
            }
        });
    }


    /**
     * Replaces the previous listener with one that does nothing, so the breakdown cannot open when
     * there is no shipping.
     */
    private void hideShipIcon() {
        payCenterFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Resets the four flags, then starts the requests. Without network, the overlay's retry view
     * calls loadData again.
     */
    private void loadData() {
        initHttpStatus();

        if (NetUtil.checkNetwork(mContext)) {
            httpAddress();
            httpCoupon();
        } else {
            loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }

    private void httpCoupon() {
        httpShopCoupon();
        httpAllUseCoupon();
    }

    private void initHttpStatus() {
        mPostageFinish = false;
        mAddressFinish = false;
        mShopCouponFinish = false;
        mAllCouponFinish = false;
    }


    /**
     * Picks the first address whose status is 1. Postage is requested only once such an address
     * exists.
     */
    private void httpAddress() {
        AddressReq req = new AddressReq();
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<AddressResp[]>() {
            @Override
            public void onGMSuccess(AddressResp[] datas) {
                // An empty reply returns before calling updateAddressInfo and marks postage done,
                // because no postage request will start.
                if (datas == null || datas.length < 1) {
                    LogUtil.w("httpAddress address error ");
                    mPostageFinish = true;
                    return;
                }

                for (AddressResp address : datas) {
                    if (1 == address.status) { // 默认地址
                        addressResp = address;
                        break;
                    }
                }

                if (addressResp != null) {
                    httpPostage(addressResp.id);
                } else {
                    mPostageFinish = true;
                    GMProgressDialogUtil.cancelProgressDialog();
                }
                // Called in both branches, so a missing default address shows as empty in the
                // header.
                updateAddressInfo(addressResp);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                updateAddressInfo(null);
                mPostageFinish = true;
                handleAllRequestFinish();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadingPopView.loadNoNet();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                mAddressFinish = true;
                handleAllRequestFinish();
            }
        });
    }


    /**
     * Groups the returned coupons by shop_id into shopUsableMap and hands the map to the adapter.
     */
    private void httpShopCoupon() {
        ShopUseCouponReq req = new ShopUseCouponReq();
        req.goods_info = cartGoodsList;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<ShopUseCouponResp[]>() {
            @Override
            public void onGMSuccess(ShopUseCouponResp[] datas) {
                LogUtil.d("onGMSuccess");
                if (datas == null || datas.length < 1) {
                    LogUtil.w("httpCoupon data error ");
                    return;
                }
                for (ShopUseCouponResp data : datas) {
                    ArrayList<ShopUseCouponResp> list = shopUsableMap.get(data.shop_id);
                    // When isListMoreOne is false, a fresh list holding only this coupon replaces
                    // whatever was stored under the key.
                    if (CollectionUtil.isListMoreOne(list)) {
                        list.add(data);
                    } else {
                        list = new ArrayList<ShopUseCouponResp>();
                        list.add(data);
                        shopUsableMap.put(data.shop_id, list);
                    }
                }
                adapter.setCouponList(shopUsableMap);
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onFinish() {
                super.onFinish();
                mShopCouponFinish = true;
                handleAllRequestFinish();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
            }
        });
    }


    /**
     * Platform-wide coupons are shown in the footer through a pseudo cart whose cp_id is
     * ALL_USE_CP_ID.
     */
    private void httpAllUseCoupon() {
        AllUseCouponReq req = new AllUseCouponReq();
        req.goods_info = cartGoodsList;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<ShopUseCouponResp[]>() {
            @Override
            public void onGMSuccess(ShopUseCouponResp[] data) {
                if (data == null || data.length < 1) {
                    LogUtil.w("httpAllUseCoupon data error ");
                    return;
                }
                allUserableList = (ArrayList<ShopUseCouponResp>) CollectionUtil.arrayToArrayList(data);
                MycartResp pseudoCartResp = new MycartResp();
                pseudoCartResp.cp_id = ALL_USE_CP_ID;
                payCenterFooterView.setCouponData(pseudoCartResp, allUserableList);
                // Adjusts the money view padding when isListMoreOne is false, and likewise on
                // failure below.
                if(!CollectionUtil.isListMoreOne(allUserableList)) {
                    int mPadding = ResUtil.getDimen(R.dimen.common_space);
                    payCenterFooterView.getMoneyView().setPadding(mPadding,0,mPadding,mPadding);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                int mPadding = ResUtil.getDimen(R.dimen.common_space);
                payCenterFooterView.getMoneyView().setPadding(mPadding,0,mPadding,mPadding);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mAllCouponFinish = true;
                handleAllRequestFinish();
            }
        });
    }


    /**
     * Sends the same activity, group-buy number and order type as the order, so the postage is
     * quoted for the order being built.
     */
    private void httpPostage(int addressId) {
        PostageReq req = new PostageReq();
        req.goods_info = cartGoodsList;
        req.address = addressId;
        req.activity_id = activityId;
        req.groupon_num = grouponNum;
        req.ordertype = orderType;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<PostageResp>() {
            @Override
            public void onGMSuccess(PostageResp data) {
                // Total shipping feeds updatePrice; the per-shop items feed the ShipView dialog.
                mPriceShip = data.postage;
                postageItemModels = data.shop_postage;

                // Fills each postage item's shop name and goods by matching cp_id against the cart
                // groups.
                if (CollectionUtil.isListMoreOne(postageItemModels)) {
                    for (PostageItemModel model : postageItemModels) {
                        for (MycartResp mycartResp : myCartRespList) {
                            if (mycartResp.cp_id.equals(model.cp_id)) {
                                model.shop_name = mycartResp.brands.name;
                                model.cartGoodsModels = mycartResp.goods_info;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mPostageFinish = true;
                updatePrice();
                handleAllRequestFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {

            }

            @Override
            public void onNetFail(ResultModel resultModel) {
            }
        });
    }




    /**
     * Asks the server for the discount a platform coupon gives on these goods; used only for
     * coupon types 1 and 2.
     */
    private void httpAllCouponIdPrice(final ShopUseCouponResp data) {
        CouponPriceReq req = new CouponPriceReq();
        req.goods_info = cartGoodsList;
        req.all_coupon_id = data.id;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<CouponPriceResp>() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext);
            }

            @Override
            public void onGMSuccess(CouponPriceResp data) {
                // Writes into the current allUseCouponResp field, not the parameter, then
                // recomputes the discount sum.
                allUseCouponResp.price = FormatUtil.str2Float(data.coupon_price);
                payCenterFooterView.getCouponView().updateCoupon(allUseCouponResp);
                updateCouponPrice();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                GMToastUtil.showToast("优惠券金额获取异常");
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                GMToastUtil.showToast("优惠券金额获取异常");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    private void handleAllRequestFinish() {
        // Hides the overlay once; later requests such as the postage call after an address change
        // do not bring it back.
        if(mAddressFinish && mShopCouponFinish && mPostageFinish && mAllCouponFinish) {
            loadingPopView.gone();

        }
    }

    @Click
    void btn_order_submit() {
        // Lets the address view block submission when it reports it is not valid.
        if (null != addressView && !addressView.isValid()) {
            return;
        }
        GMProgressDialogUtil.showProgressDialog(mContext);
        CreateOrderReq req = new CreateOrderReq();
        // Reads addressResp.id directly, so an address must be set by this point.
        req.address = addressResp.id;
        req.goods_info = cartGoodsList;

        // Shop coupons and buyer comments come from the adapter's current list state.
        req.coupons = adapter.getSelectedCouponList();
        req.memo = adapter.getComments();
        if(allUseCouponResp != null) {
            req.all_coupon_id = allUseCouponResp.id;
        } else {
            req.all_coupon_id = 0;
        }
        req.activity_id = activityId;
        req.groupon_num = grouponNum;
        req.order_type = orderType;

        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<CreateOrderResp>() {
            @Override
            public void onGMSuccess(CreateOrderResp data) {
                EventBus.getDefault().post(new OrderStatusUpdateEvent(1, data.order_id));
                // Order types 1 and 2 are group-buy orders and open the success page with the
                // returned group-buy number.
                if (orderType == 1 || orderType == 2) {
                    // 拼团
                    OrderSubmitSuccessActivity.launch(mContext, data.order_id, 0, 2, data.groupon_num);
                } else {
                    OrderSubmitSuccessActivity.launch(mContext, data.order_id);
                }
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }


    private void updatePrice() {
        // Shipping above 0 enables the footer's breakdown click; otherwise a no-op listener is
        // set.
        if (mPriceShip > 0) {
            showShipIcon();
        } else {
            hideShipIcon();
        }
        payCenterFooterView.updatePrice(mPriceTotal, mPriceShip, mPriceCoupon);
        // The bottom price label mirrors whatever total text the footer computed.
        tv_order_price.setText(payCenterFooterView.getMoneyView().getPriceAllView().getText().toString());
    }


    /**
     * Single point where the held address and the header view change together; null clears both.
     */
    private void updateAddressInfo(AddressResp AddressResp) {
        this.addressResp = AddressResp;
        addressView.updateAddressInfo(AddressResp, isGlobal);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEvent methods receive posts only
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //当前可用优惠券的所属店铺id
    public void onEvent(CurrentUseCpIdEvent event) {
        // Must arrive before the matching UsableCouponEvent, because that handler routes on this
        // value.
        mCurrentCpId = event.cp_id;
    }

    //处理选中的优惠券，获取优惠券使用金额
    public void onEvent(UsableCouponEvent event) {
        ShopUseCouponResp shopUseCouponResp = event.shopUseCouponResp;

        // Platform-wide branch: marks only the chosen coupon as selected, matching by id.
        if (ALL_USE_CP_ID.equals(mCurrentCpId)) {  //全平台优惠券
            allUseCouponResp = shopUseCouponResp;
            if (CollectionUtil.isListMoreOne(allUserableList)) {
                for (ShopUseCouponResp data : allUserableList) {
                    if (data.id == allUseCouponResp.id) {
                        data.isSelected = true;
                    } else {
                        data.isSelected = false;
                    }
                }
            }

            // Types 1 and 2 need a server-computed amount; other types use the price already on
            // the coupon.
            if (1 == allUseCouponResp.type || 2 == allUseCouponResp.type) {
                httpAllCouponIdPrice(allUseCouponResp);
            } else {
                payCenterFooterView.getCouponView().updateCoupon(allUseCouponResp);
            }
        } else {    // 店铺优惠券
            // Shop branch: the list comes from shopUsableMap by the current cp_id, and its
            // selection flags drive the adapter's selected coupons.
            ArrayList<ShopUseCouponResp> list = shopUsableMap.get(mCurrentCpId);
            for (ShopUseCouponResp data : list) {
                if (data.id == shopUseCouponResp.id) {
                    data.isSelected = true;
                } else {
                    data.isSelected = false;
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Recomputes immediately; for types 1 and 2 it runs again once the server amount arrives.
        updateCouponPrice();
    }

    /**
     * Sums the adapter's selected shop coupons plus the platform coupon. Example: shop coupons 5
     * and 3 plus a platform coupon of 10 give mPriceCoupon 18.
     */
    private void updateCouponPrice() {
        ArrayList<ShopUseCouponResp> usedataList = adapter.getSelectedCouponList();
        mPriceCoupon = 0;
        for (ShopUseCouponResp info : usedataList) {
            LogUtil.d(info.toString());
            mPriceCoupon += info.price;
        }

        if (allUseCouponResp != null) {
            mPriceCoupon += allUseCouponResp.price;
        }

        updatePrice();
    }


    //用于选择收货地址
    public void onEvent(UpdateAddressEvent event) {
        if (addressResp == null) {
            addressResp = new AddressResp();
        }
        // Copies each edited field into the held address, creating it first when none was loaded.
        addressResp.id = event.editAddressReq.id;
        addressResp.name = event.editAddressReq.name;
        addressResp.phone = event.editAddressReq.phone;
        addressResp.province = event.editAddressReq.province;
        addressResp.city = event.editAddressReq.city;
        addressResp.area = event.editAddressReq.area;
        addressResp.address = event.editAddressReq.address;
        addressResp.zip = event.editAddressReq.zip;
        addressResp.card_number = event.editAddressReq.card_number;

        updateAddressInfo(addressResp);
        // A new address can change shipping, so postage is requested again behind a progress
        // dialog that httpPostage's onFinish closes.
        if (event.editAddressReq != null) {  //重新请求运费数据
            GMProgressDialogUtil.showProgressDialog(mContext);
            httpPostage(event.editAddressReq.id);
        }
    }

    //用于地址删除
    public void onEvent(AddressDeleteEvent event) {
        if (addressResp == null) {
            addressResp = new AddressResp();
        }
        // Acts only when the deleted address is the one in use: clears it, zeroes shipping and
        // drops the breakdown.
        if (event.editAddressReq.id == addressResp.id) {
            updateAddressInfo(null);
            mPriceShip = 0;
            postageItemModels = null;
            updatePrice();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard, for example one opened for order comments, when the screen
        // pauses.
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }
}
