/*
 * Shows one goods detail page: an image gallery, a price block that switches between normal,
 * limited-time, bargain and group-buy views, SKU, gift, coupon, delivery-address and shop rows,
 * and a list of open group buys. Goods data arrives through the fragment arguments, and initViews
 * fills the page through setData once views are bound. Later changes arrive as EventBus events
 * (SKU chosen or cancelled, address picked, coupons fetched) handled by the onEvent methods. These
 * handlers share goodsData, selectedSku, buyCount and the coupon list with the click handlers. The
 * group-buy adapter is built in onEvent(SelectedSku), so a SKU must be selected before
 * setGrouponPendingData can show results.
 */
package com.sytalio.forum.ui.goods_detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.CouponReq;
import com.sytalio.forum.entity.coupon.CouponResp;
import com.sytalio.forum.entity.goods.AddressModel;
import com.sytalio.forum.entity.goods.GoodsDetailGiftModel;
import com.sytalio.forum.entity.goods.GoodsDetailResp;
import com.sytalio.forum.entity.goods.GrouponPendingModel;
import com.sytalio.forum.entity.goods.GrouponPendingReq;
import com.sytalio.forum.entity.goods.GrouponPendingResp;
import com.sytalio.forum.entity.goods.SkuModel;
import com.sytalio.forum.event.AddressEvent;
import com.sytalio.forum.event.CouponEvent;
import com.sytalio.forum.event.ShowSkuEvent;
import com.sytalio.forum.event.SkuEvent;
import com.sytalio.forum.ui.coupon.DoleCouponActivity;
import com.sytalio.forum.ui.evaluate.view.EvaluateDetailReportView;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.goods_detail.adapter.GoodsGalleryAdapter;
import com.sytalio.forum.ui.goods_detail.adapter.GrouponPendingAdapter;
import com.sytalio.forum.ui.goods_detail.util.AddressUtil;
import com.sytalio.forum.ui.goods_detail.view.AddressPopupWindow;
import com.sytalio.forum.ui.goods_detail.view.ExpandableView;
import com.sytalio.forum.ui.goods_detail.view.GoodsCommentListView;
import com.sytalio.forum.ui.goods_detail.view.GoodsDetailAdView;
import com.sytalio.forum.ui.goods_detail.view.GoodsDetailAssembleView;
import com.sytalio.forum.ui.goods_detail.view.GoodsDetailBarginView;
import com.sytalio.forum.ui.goods_detail.view.GoodsDetailLimitBuyView;
import com.sytalio.forum.ui.goods_detail.view.GoodsDetailNormalInfoView;
import com.sytalio.forum.ui.goods_detail.view.GoodsDetailsRecommendView;
import com.sytalio.forum.ui.shop.ShopActivity;
import com.sytalio.forum.utils.CouponUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.BannerGallery;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

/**
 * 商品详情
 */
@EFragment(R.layout.goods_detail_fragment)
public class GoodsDetailsFragment extends GMBaseFragment {

    /**
     * Bundle keys shared by both getInstance overloads and getBundleData; the writing and reading
     * sides must use the same strings.
     */
    private static final String KEY_GOODS = "KEY_GOODS";
    private static final String KEY_SKU_ID = "KEY_SKU_ID";

    @ViewById LinearLayout ll_goods_details;

    @ViewById FrameLayout fl_global_steps;

    @ViewById LinearLayout ll_global_express;
    @ViewById LinearLayout ll_sku;
    @ViewById LinearLayout ll_coupon;
    @ViewById LinearLayout ll_address;
    @ViewById LinearLayout ll_service;
    @ViewById LinearLayout ll_gift;

    @ViewById GoodsDetailNormalInfoView ll_normal_view;
    @ViewById GoodsDetailLimitBuyView ll_limit_view;
    @ViewById GoodsDetailBarginView ll_bargin_view;
    @ViewById GoodsDetailAssembleView ll_assemble_view;


    @ViewById LinearLayout ll_groupon_pending;//拼团正在进行 底部窗口
    @ViewById RecyclerView list_groupon;//列表
    @ViewById TextView ll_groupon_pending_num;//正在拼团的人数
    @ViewById TextView groupon_more;


    @ViewById RelativeLayout rl_details;


    @ViewById BannerGallery bg_goods_imgs;
    @ViewById TextView tv_address;
    @ViewById TextView tv_address_available;
    @ViewById ExpandableView exp_gift;
    @ViewById LinearLayout ll_coupon_container;

    @ViewById GoodsCommentListView view_comment;
    @ViewById GoodsDetailsRecommendView view_recommend;

    @ViewById GoodsDetailAdView goods_detail_ad_view;

    @ViewById SimpleDraweeView iv_shop_icon;
    @ViewById TextView tv_shop_name;
    @ViewById TextView tv_shop_desc;

    @ViewById TextView tv_global_express_info;
    @ViewById TextView tv_sku;
    @ViewById LinearLayout ll_sku_selected;

    @ViewById TextView tv_gift_type;
    @ViewById TextView tv_gift;
    @ViewById ImageView iv_gift_expand;
    @ViewById
    ImageView tag_img;

    @ViewById EvaluateDetailReportView evaluate_detail_report;

    /**
     * Set once from the arguments in getBundleData; initViews and setData dereference it without a
     * null check, so a fragment built without KEY_GOODS fails there.
     */
    private GoodsDetailResp goodsData;
    /**
     * Replaced by each SkuEvent.SelectedSku and by the automatic choice in setData; CancelSku does
     * not clear it, so gift clicks and the group-buy link still read the last choice.
     */
    private SkuModel selectedSku;

    /**
     * Created in getAdvertisementGallery; refreshSkuImage updates its list only when it is
     * non-null.
     */
    GoodsGalleryAdapter adapter;
    /**
     * 底部窗口的适配器
     */
    GrouponPendingAdapter adapterGroupon;

    /**
     * Holds the most recent dimming view added by setBackgroudShadowView; the popup's dismiss
     * listener removes exactly this view from rl_details.
     */
    private View skuPropertiesBackgroudShadowView;
    /**
     * Fallback region id used by setDefaultAddress when no saved address exists.
     */
    private String addressId = "1"; // 默认地址Id
    private AddressPopupWindow addressPopupWindow;
    /**
     * sku默认选中的id
     */
    private int sku_id = -1;

    /**
     * Square resize spec computed in setData and used when loading the shop logo.
     */
    ReSize reSize;

    /**
     * 选中商品的购买数量
     */
    int buyCount;

    /**
     * 当前地址是否可配送
     */
    boolean isAvailable;

    public static GoodsDetailsFragment getInstance(GoodsDetailResp data) {
        GoodsDetailsFragment_ f = new GoodsDetailsFragment_();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_GOODS, data);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Same as the one-argument factory, but also stores a SKU id that setData tries to preselect
     * among several SKUs, only if the id is positive and the matching SKU has stock.
     */
    public static GoodsDetailsFragment getInstance(GoodsDetailResp data, int sku_id) {
        GoodsDetailsFragment_ f = new GoodsDetailsFragment_();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_GOODS, data);
        bundle.putInt(KEY_SKU_ID, sku_id);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Reads the arguments; getInt defaults to -1 when the key is absent, matching the field's
     * initial value.
     */
    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        goodsData = (GoodsDetailResp)bundle.getSerializable(KEY_GOODS);
        sku_id = bundle.getInt(KEY_SKU_ID, -1);
    }


    /**
     * Registering here, before the views are bound, lets this fragment receive the
     * SkuEvent.SelectedSku it posts itself from setData; because EventBus onEvent handlers run on
     * the posting thread, that handler completes before post returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Pairs with the registration in onCreate so the bus stops delivering events to a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Handles a SKU choice, whether made by the user or posted by setData: stores the SKU,
     * rebuilds the chosen-SKU chips, switches the price view and gallery position through
     * refreshSku, refreshes the gift and cross-border rows, and prepares the group-buy adapter.
     */
    public void onEvent(SkuEvent.SelectedSku event) {
        selectedSku = event.selectedSku;
        LogUtil.d("[zhou]---selectedSku--- %s", event.selectedSku);

        // Old chips are removed first so repeated selections replace the chips rather than stack
        // them.
        ll_sku_selected.removeAllViews();
        tv_sku.setText("已选择");

        MyTextView mTextView = new MyTextView(mContext);
        MyTextView mNumView = new MyTextView(mContext);

        String goods_name = selectedSku.name;
        if (!StringUtils.isEmpty(goods_name)) {
            // Example: a 20-character name shows its first 16 characters plus "..."; an empty name
            // leaves the chip blank. A count of "3" becomes "3件".
            if (goods_name.length() > 16) {
                mTextView.setText(goods_name.substring(0, 16) + "...");
            } else {
                mTextView.setText(goods_name);
            }
        }

        mNumView.setText(event.buyCount + "件");

        ll_sku_selected.addView(mTextView);
        ll_sku_selected.addView(mNumView);
        refreshSku(selectedSku, event.position);
        refreshGift(selectedSku, FormatUtil.str2Int(event.buyCount));

        //------拼团------
        buyCount = FormatUtil.str2Int(event.buyCount);
        // buyCount is kept in a field for the group-buy click. A new adapter is built for each
        // selection with this SKU and count, but it is attached to list_groupon only in
        // setGrouponPendingData.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        list_groupon.setLayoutManager(layoutManager);
        adapterGroupon = new GrouponPendingAdapter(mContext, goodsData, selectedSku, buyCount);
    }

    /**
     * Handles SKU cancellation: restores the default SKU label, clears the chips, hides the tag,
     * gift and coupon rows and the coupon chips, and returns the price block and gallery to their
     * default state via reset.
     */
    public void onEvent(SkuEvent.CancelSku event) {
        tv_sku.setText(ResUtil.getString(R.string.sku));
        ll_sku_selected.removeAllViews();
        tag_img.setVisibility(View.GONE);
        ll_gift.setVisibility(View.GONE);
        ll_coupon.setVisibility(View.GONE);
        ll_coupon_container.removeAllViews();
        reset();
    }


    /**
     * Updates the address label and re-runs the availability check for the picked id; the check is
     * skipped while goodsData is null because it needs the goods' avaiable_area list.
     */
    public void onEvent(AddressEvent.AddressSelected event) {
        AddressModel addressModel = event.model;
        tv_address.setText(addressModel.name);
        if (goodsData != null) {
            setAddress(addressModel.id, goodsData.avaiable_area, tv_address_available);
        }
    }

    /**
     * Latest coupon list, replaced by getCouponData on success or by a CouponEvent.GetSuccess;
     * ll_coupon opens the coupon page only while this list is non-empty.
     */
    private ArrayList<CouponResp> list = new ArrayList<>();

    /**
     * Accepts a coupon list fetched elsewhere; it only replaces the field and does not redraw
     * ll_coupon_container.
     */
    public void onEvent(CouponEvent.GetSuccess event) {
        list = event.list;
    }


    /**
     * Chip style for the selected-SKU row: white text on the discount shape, 5dp padding on all
     * sides and an 8dp left margin separating consecutive chips.
     */
    class MyTextView extends TextView {
        public MyTextView(Context context) {
            super(context);

            this.setBackgroundResource(R.drawable.shape_discount);
            this.setTextColor(ResUtil.getColor(R.color.white));

            int spacing = GMViewUtil.dip2px(mContext, 8);
            int padding = GMViewUtil.dip2px(mContext, 5);

            this.setTextSize(14);
            this.setPadding(padding, padding, padding, padding);

            LinearLayout.LayoutParams lp_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_text.leftMargin = spacing;
            this.setLayoutParams(lp_text);
        }
    }

    /**
     * Runs once views are bound. AddressUtil.parserAddress is called before setData reaches
     * setDefaultAddress and its AddressUtil.isAvaiable check. The goods id string is parsed twice,
     * and Integer.parseInt throws NumberFormatException for a non-numeric id. A shop_id of -1
     * skips loading shop recommendations.
     */
    @AfterViews
    void initViews() {
        AddressUtil.parserAddress(mContext);

        exp_gift.setContentViews();
        ll_gift.setClickable(true);

        addressPopupWindow = new AddressPopupWindow();
        initAddress();

        setData(goodsData);

        evaluate_detail_report.setGoods_id(FormatUtil.str2Int(goodsData.goods_id));
        evaluate_detail_report.refresh();
        view_comment.setData(goodsData);
        if (goodsData.shop_id != -1) {
            view_recommend.getGoodsListData(goodsData.shop_id);
        }
        goods_detail_ad_view.refresh(Integer.parseInt(goodsData.goods_id));
    }


    /**
     * Fills the page from the goods data and picks an initial SKU. When isListMoreOne accepts the
     * SKU list, a single SKU with stock is selected automatically at position 0 with count "1".
     * Among several SKUs, the first one whose sku_id equals a positive sku_id field and has stock
     * is selected. Each automatic choice posts SelectedSkuDefault and SelectedSku, which runs
     * onEvent(SelectedSku) here; when nothing is chosen, the coupon row is hidden.
     */
    private void setData(GoodsDetailResp data) {
        reSize = ImageSizeUtil.getSquareReSize3(mContext);

        // getAdvertisementGallery configures the bound gallery and returns that same instance, so
        // this assignment leaves the field pointing at the same view; reset then runs before the
        // normal view receives data.
        bg_goods_imgs = getAdvertisementGallery(data.imageInfo);
        reset();

        ll_normal_view.setData(data);

        ArrayList<SkuModel> dataList = data.goods_sku;

        if (CollectionUtil.isListMoreOne(dataList)) {
            if (dataList.size() == 1) {
                selectedSku = data.goods_sku.get(0);
                if (selectedSku.stock > 0) {
                    EventBus.getDefault().post(new SkuEvent().new SelectedSkuDefault(selectedSku));
                    EventBus.getDefault().post(new SkuEvent().new SelectedSku(selectedSku, "1", 0));
                } else {
                    ll_coupon.setVisibility(View.GONE);
                }
            } else {

                // Example: with sku_id 42, if index 2 has sku_id 42 and stock 3, sku_pos becomes 2
                // and that index is also sent as the gallery position. If that SKU has no stock,
                // the loop keeps scanning; with no other match, sku_pos stays -1 and the coupon
                // row is hidden.
                int sku_pos = -1;
                if (sku_id > 0) {

                    for (int i = 0, size = dataList.size(); i < size; i++) {
                        SkuModel model = dataList.get(i);
                        if (model.sku_id == sku_id && model.stock > 0) {
                            sku_pos = i;
                            break;
                        }
                    }
                    if (sku_pos >= 0) {
                        selectedSku = data.goods_sku.get(sku_pos);

                        EventBus.getDefault().post(new SkuEvent().new SelectedSkuDefault(selectedSku));
                        EventBus.getDefault().post(new SkuEvent().new SelectedSku(selectedSku, "1", sku_pos));
                    } else {
                        ll_coupon.setVisibility(View.GONE);
                    }
                } else {
                    ll_coupon.setVisibility(View.GONE);
                }
            }
        }

        tv_shop_name.setText(data.shop_name);
        tv_shop_desc.setText(data.shop_slogan);
        ImageLoaderUtil.init(mContext)
                .withResize(reSize)
                .withUrl(data.shop_logo)
                .load(iv_shop_icon);

        // The address is resolved last; setAddress also posts ShowSkuEvent.AddGoods with the
        // availability result.
        setDefaultAddress(tv_address, tv_address_available, data.avaiable_area);
    }

    /**
     * Shows exactly one of the four price views, checked in priority order. A spike SKU uses the
     * limited-time view regardless of stock. Next, an active free-buy campaign (activity_status 1)
     * with stock uses the bargain view. Next, a SKU with groupon_info and stock uses the group-buy
     * view. Anything else falls back to the normal view. The SKU's list position is reused as a
     * gallery index.
     */
    private void refreshSku(SkuModel selectedSku, int pos) {
        if (selectedSku.isSpike()) {
            ll_normal_view.setVisibility(View.GONE);
            ll_limit_view.setVisibility(View.VISIBLE);
            ll_limit_view.setSku(goodsData, selectedSku);
            ll_bargin_view.setVisibility(View.GONE);
            ll_assemble_view.setVisibility(View.GONE);
        } else if (goodsData.free_buy != null && goodsData.free_buy.activity_status == 1 && selectedSku.stock > 0) {
            ll_normal_view.setVisibility(View.GONE);
            ll_limit_view.setVisibility(View.GONE);
            ll_bargin_view.setVisibility(View.VISIBLE);
            ll_bargin_view.setSku(goodsData, selectedSku);
            ll_assemble_view.setVisibility(View.GONE);
        } else if (selectedSku.groupon_info != null && selectedSku.stock > 0) {
            ll_normal_view.setVisibility(View.GONE);
            ll_limit_view.setVisibility(View.GONE);
            ll_bargin_view.setVisibility(View.GONE);
            ll_assemble_view.setVisibility(View.VISIBLE);
            ll_assemble_view.setSku(goodsData, selectedSku);

        } else {
            ll_normal_view.setVisibility(View.VISIBLE);
            ll_limit_view.setVisibility(View.GONE);
            ll_normal_view.setSku(goodsData, selectedSku);
            ll_bargin_view.setVisibility(View.GONE);
            ll_assemble_view.setVisibility(View.GONE);

        }
        LogUtil.d("---position--- %s", pos + "::" + bg_goods_imgs.mGallery.getCount());
        // Moves the gallery only when the index exists: with 5 images, pos 4 selects the last one
        // and pos 5 leaves the selection unchanged.
        if (pos <= bg_goods_imgs.mGallery.getCount() - 1) {
            bg_goods_imgs.mGallery.setSelection(pos);
        }
    }

    /**
     * Feeds at most five image URLs to the gallery adapter and sizes the indicator to match.
     * Example: 8 URLs give the first 5 and an indicator of 5; 3 URLs are passed through as the
     * same list object and the indicator shows 3. Nothing changes when isListMoreOne rejects the
     * list or the gallery field is null.
     */
    private void refreshSkuImage(ArrayList<String> imgList) {
        if (!CollectionUtil.isListMoreOne(imgList) || bg_goods_imgs == null) return;

        ArrayList<String> list5 = new ArrayList<>();
        if (imgList.size() > 5) {
            for (int i = 0; i < 5; i++) {
                list5.add(imgList.get(i));
            }
        } else {
            list5 = imgList;
        }

        if (adapter != null) {
            adapter.setList(list5);
        }

        if (imgList.size() > 5)
            bg_goods_imgs.setIndicator(list5.size());
        else
            bg_goods_imgs.setIndicator(imgList.size());


    }

    /**
     * The cross-border steps and express rows are shown or hidden together, based on isGlobal,
     * with the express text taken from the SKU.
     */
    private void refreshGift(SkuModel selectedSku, int buyCount) {

        /*海淘信息*/
        if (selectedSku.isGlobal()) {
            fl_global_steps.setVisibility(View.VISIBLE);
            ll_global_express.setVisibility(View.VISIBLE);
            tv_global_express_info.setText(selectedSku.getGlobalExpress());
        } else {
            ll_global_express.setVisibility(View.GONE);
            fl_global_steps.setVisibility(View.GONE);
        }

        /*礼品*/
        ArrayList<GoodsDetailGiftModel> gifts = selectedSku.gifts;
        // The row appears for a spike SKU even without gifts. The summary line prefers the
        // purchase-limit description over the first gift, while the expandable list built by
        // getGiftData holds the limit entry followed by every gift.
        if (CollectionUtil.isListMoreOne(gifts) || selectedSku.isSpike()) {

            ll_gift.setVisibility(View.VISIBLE);
            tv_gift_type.setVisibility(View.VISIBLE);

            if (selectedSku.isSpike()) {
                tv_gift_type.setText("限购");
                tv_gift.setText(selectedSku.purchase.description);
            } else {
                tv_gift_type.setText("赠品");
                tv_gift.setText(selectedSku.gifts.get(0).getGiftInfo());
            }

            // getGiftData reads the selectedSku field rather than this parameter; they are the
            // same object when called from onEvent(SelectedSku), which assigns the field first.
            exp_gift.initData(getGiftData(gifts));
            exp_gift.setContentViews();
        } else {
            ll_gift.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the page to its no-SKU state: first gallery image, only the normal price view
     * visible and refilled from goodsData, and no coupon chips. Called by setData before data is
     * shown and by onEvent(CancelSku).
     */
    private void reset() {
        bg_goods_imgs.mGallery.setSelection(0);
        ll_normal_view.setVisibility(View.VISIBLE);
        ll_limit_view.setVisibility(View.GONE);
        ll_bargin_view.setVisibility(View.GONE);
        ll_assemble_view.setVisibility(View.GONE);
        ll_normal_view.reset(goodsData);
        ll_coupon_container.removeAllViews();
    }

    /**
     * 获取地址信息
     */
    private void setDefaultAddress(TextView tvAddress, TextView tvAddressAvaiable, ArrayList<String> avaiable_area) {
        // Uses the address saved in preferences only when both id and name are non-empty;
        // otherwise shows the fixed label "北京" with the addressId field's default id. Either way,
        // setAddress performs the availability check.
        String address_id = GMPrefUtils.getInstance().getString("KEY_ADDRESSID");
        String address_name = GMPrefUtils.getInstance().getString("KEY_ADDRESSNAME");
        if (!StringUtils.isEmpty(address_id) && !StringUtils.isEmpty(address_name)) {
            tvAddress.setText(address_name);
            setAddress(address_id, avaiable_area, tvAddressAvaiable);
        } else {
            tvAddress.setText("北京");
            setAddress(addressId, avaiable_area, tvAddressAvaiable);
        }

    }

    /**
     * Colors the availability label by whether AddressUtil reports the address inside
     * avaiable_area, stores the result in isAvailable and posts it as ShowSkuEvent.AddGoods for
     * any subscriber of that event.
     */
    private void setAddress(String addressId, ArrayList<String> avaiable_area, final TextView tvAddressAvaiable) {
        isAvailable = AddressUtil.isAvaiable(mContext, addressId, avaiable_area);
        if (isAvailable) {
            tvAddressAvaiable.setText(ResUtil.getString(R.string.address_a));
            tvAddressAvaiable.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_2));
        } else {
            tvAddressAvaiable.setText(ResUtil.getString(R.string.address_n));
            tvAddressAvaiable.setTextColor(ResUtil.getColor(R.color.shop_pink));
        }

        EventBus.getDefault().post(new ShowSkuEvent().new AddGoods(isAvailable));
    }

    /**
     * Builds the rows for the expandable gift view, each a map with "type" and "content" keys.
     * Example: a spike SKU with two gifts yields three rows, the limit row first; a non-spike SKU
     * whose gift list isListMoreOne rejects yields an empty list.
     */
    private List<Map<String, String>> getGiftData(ArrayList<GoodsDetailGiftModel> gifts) {
        List<Map<String, String>> dataList = new ArrayList<>();

        if (selectedSku != null && selectedSku.isSpike()) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "限购");
            map.put("content", selectedSku.purchase.description);
            dataList.add(map);
        }

        if (CollectionUtil.isListMoreOne(gifts)) {
            for (int i = 0; i < gifts.size(); i++) {
                Map<String, String> map = new HashMap<>();
                GoodsDetailGiftModel model = gifts.get(i);
                map.put("type", "赠品");
                map.put("content", model.getGiftInfo());
                dataList.add(map);
            }
        }


        return dataList;
    }

    /**
     * 拼团正在进行
     */
    private GrouponPendingReq grouponPendingReq = new GrouponPendingReq();
    private ArrayList<GrouponPendingModel> grouponPendingModel = new ArrayList<>();

    /**
     * Shows the group-buy panel before the request and fetches open groups for the SKU's groupon
     * activity, so groupon_info must be non-null. The request object is a reused field whose
     * activity_id is overwritten on each call. On success, the response goes to
     * setGrouponPendingData unless the panel field is already null; on failure, the panel is
     * hidden again.
     */
    public void getGrouponPendingData(SkuModel selectedSku) {
        ll_groupon_pending.setVisibility(View.VISIBLE);
        grouponPendingReq.activity_id = selectedSku.groupon_info.activity_id;
        GMNetRequest.getInstance().post(mContext, grouponPendingReq, new GMApiHandler<GrouponPendingResp>() {
            @Override
            public void onGMSuccess(GrouponPendingResp resp) {
                if (ll_groupon_pending == null) return;
                grouponPendingModel = resp.list;
                setGrouponPendingData(resp);
            }

            @Override
            public void onGMFail(ResultModel resp) {
                if (ll_groupon_pending != null)
                    ll_groupon_pending.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    /**
     * 拼团正在进行
     */
    public void setGrouponPendingData(final GrouponPendingResp resp) {
        // Shows the panel only when the response has at least one open group, otherwise hides it.
        // The adapter built in onEvent(SelectedSku) receives the list and is attached here, so a
        // SKU selection must precede this call. The "more" click reads selectedSku and buyCount at
        // click time, requires LoginUtil.checkLogin to pass, and opens the /mall_assemble_list
        // Flutter route with the JSON from getGoodsObjectString.
        if (resp != null && resp.list.size() > 0) {
            ll_groupon_pending.setVisibility(View.VISIBLE);

            ll_groupon_pending_num.setText(resp.num + "人在拼团，可直接参与");

            adapterGroupon.setData(resp.list);
            list_groupon.setAdapter(adapterGroupon);

            groupon_more.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (LoginUtil.checkLogin(mContext)) {
                        String goodsInfoString = getGoodsObjectString(selectedSku.groupon_info.activity_id, goodsData, selectedSku, buyCount);
                        flutter_activity.launch(mContext, "/mall_assemble_list", goodsInfoString);
                    }
                }
            });
        } else {
            ll_groupon_pending.setVisibility(View.GONE);
        }
    }

    //拼接getGoodInfo
    public String getGoodsObjectString(int activity_id, GoodsDetailResp goodsDetailResp, SkuModel skuModel, int buyCount) {
        // Builds the JSON for the group-buy list route: {"goods_info": [one goods map],
        // "activity_id": text, "fromNative": 12}. The key sku_id carries skuModel.id, while skuid
        // carries skuModel.sku_id. Example: activity_id 7 becomes "7" as text. Raw HashMaps are
        // used, so key order in the output is not insertion order.
        Map map = new HashMap();
        map.put("cp_id", goodsDetailResp.shop_id);
        map.put("brandName", goodsDetailResp.shop_name);

        map.put("sku_id", skuModel.id);
        map.put("skuid", skuModel.sku_id);
        map.put("goods_id", FormatUtil.str2Int(goodsDetailResp.goods_id));
        map.put("goods_name", skuModel.sku_goods_name);
        map.put("image", skuModel.image);

        // Float.parseFloat throws NumberFormatException for a non-numeric groupon_price and
        // NullPointerException for a null one.
        float unit_price = Float.parseFloat(skuModel.groupon_info.groupon_price);
        map.put("unit_price", unit_price);
        map.put("buyCount", buyCount);

        Map map1 = new HashMap();
        ArrayList<Map> maps = new ArrayList<>();
        maps.add(map);
        map1.put("goods_info", maps);
        map1.put("activity_id",activity_id + "");
        map1.put("fromNative", 12);
        //最后转成String类型
        return jsonEnclose(map1).toString();
    }

    /*递归将Map和List解析成完整的JSON对象*/
    public static Object jsonEnclose(Object o) {
        // Recursively converts nested Maps and Lists into JSONObject and JSONArray; any other
        // value is returned unchanged and left for JSONStringer.value to encode. Each level is
        // written to text and parsed back through JSONTokener. Map keys are cast to String, so a
        // non-String key raises ClassCastException. Any exception is logged and its message string
        // is returned in place of the JSON value, so the caller receives text rather than an
        // error.
        try {
            if (o instanceof java.util.Map) {
                @SuppressWarnings("unchecked")
                java.util.Set<java.util.Map.Entry> es = ((java.util.Map) o).entrySet();
                Iterator it = es.iterator();
                JSONStringer js = new JSONStringer().object();
                while (it.hasNext()) {
                    java.util.Map.Entry e = (java.util.Map.Entry) it.next();
                    js.key((String) e.getKey()).value(jsonEnclose(e.getValue()));
                }
                return new JSONObject(new JSONTokener(js.endObject().toString()));
            } else if (o instanceof java.util.List) {

                java.util.List a = (java.util.List) o;
                JSONStringer js = new JSONStringer().array();
                for (int i = 0; i < a.size(); i++) {
                    js.value(jsonEnclose(a.get(i)));
                }
                return new JSONArray(new JSONTokener(js.endArray().toString()));
            } else
                return o;
        } catch (Exception e) {
            LogUtil.e("jsonUtil--Enclose", e.getMessage());
            return e.getMessage();
        }
    }

    /**
     * 优惠券
     */
    private CouponReq req = new CouponReq();

    /**
     * Shows the coupon row before requesting coupons for the shop. req is a reused field, so when
     * goodsData is null, the goods_id and sku_id from an earlier call remain. On success, the
     * array replaces the shared list and the chips are rebuilt; on failure, the row is hidden. The
     * null checks skip the update when the view fields are null by the time the response arrives.
     */
    public void getCouponData(int shop_id, int sku_id) {
        ll_coupon.setVisibility(View.VISIBLE);
        req.type = 2;
        req.shop_id = shop_id;
        if (goodsData != null) {
            req.goods_id = goodsData.goods_id;
            req.sku_id = sku_id;
        }

        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<CouponResp[]>() {
            @Override
            public void onGMSuccess(CouponResp[] resp) {
                if (ll_coupon_container == null) return;
                list = (ArrayList<CouponResp>) CollectionUtil.arrayToArrayList(resp);
                ll_coupon_container.removeAllViews();
                setCoupons(list);
            }

            @Override
            public void onGMFail(ResultModel resp) {
                if (ll_coupon != null)
                    ll_coupon.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    /**
     * Adds coupon chips while their running width stays below the container width, each chip
     * measured unconstrained plus its 5dp right margin. Example: a 300px container and chips of
     * 120, 110 and 90px including margin give totals 120, 230 and 320, so the third is skipped;
     * because the total keeps growing, every later chip is skipped too. An unlaid-out container
     * has width 0, so no chip is added. A null list returns without touching visibility.
     */
    private void setCoupons(ArrayList<CouponResp> list) {
        if (list == null) return;
        ll_coupon.setVisibility(View.VISIBLE);
        if (list.size() > 0) {
            int width = 0;
            for (int i = 0; i < list.size(); i++) {
                CouponTextView tv = new CouponTextView(mContext);
                CouponResp response = list.get(i);
                tv.setText(CouponUtil.getInstance().getTitleDes(response.threshold, response.price, response.type));
                tv.measure(0, 0);
                width = width + tv.getMeasuredWidth() + GMViewUtil.dip2px(mContext, 5);
                if (width < ll_coupon_container.getWidth()) {
                    ll_coupon_container.addView(tv);
                }

            }
        }
    }

    /**
     * Coupon chip with centered text, a fixed height from global_common_margin_30 and a 5dp right
     * margin, the same 5dp that setCoupons adds per chip when summing widths.
     */
    class CouponTextView extends TextView {
        public CouponTextView(Context context) {
            super(context);
            this.setBackgroundResource(R.drawable.shape_goods_coupon);
            this.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_1));

            int padding = GMViewUtil.dip2px(mContext, 5);

            this.setTextSize(14);
            this.setPadding(padding, 0, padding, 0);
            this.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams lp_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResUtil.getDimen(R.dimen.global_common_margin_30));
            lp_text.rightMargin = padding;
            this.setLayoutParams(lp_text);
        }
    }

    /**
     * 商品图片
     */
    BannerGallery getAdvertisementGallery(ArrayList<String> list) {
        // Makes the gallery a square as wide as the display (for example, 1080px wide gives
        // 1080x1080), attaches a new adapter, disables auto scroll and loads up to five images via
        // refreshSkuImage. Item clicks are only reported to VdsAgent.
        int displayWidth = GMViewUtil.getDisplayWidth(mContext);
        bg_goods_imgs.setLayoutParams(new LinearLayout.LayoutParams(displayWidth, displayWidth));

        adapter = new GoodsGalleryAdapter(mContext);

        bg_goods_imgs.mGallery.setAdapter(adapter);
        bg_goods_imgs.mGallery.setAutoScroll(false);
        bg_goods_imgs.mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
            }
        });

        refreshSkuImage(list);

        return bg_goods_imgs;
    }

    /**
     * The dismiss listener removes the dimming view that showAddress adds through
     * setBackgroudShadowView, undoing the dimming when the picker closes.
     */
    private void initAddress() {
        addressPopupWindow.init(mContext, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rl_details.removeView(skuPropertiesBackgroudShadowView);
            }
        });
    }

    /**
     * Dims the page first, then shows the address picker anchored to the gallery.
     */
    private void showAddress() {
        setBackgroudShadowView();
        addressPopupWindow.showPopupWindow(bg_goods_imgs);
    }

    /**
     * Requests the SKU picker by posting ShowSkuEvent.ShowSku on the default bus.
     */
    private void showSku() {
        EventBus.getDefault().post(new ShowSkuEvent.ShowSku());
    }

    /**
     * Creates a new full-size view with the shadow color and adds it to rl_details. The field is
     * overwritten each time, so only the last added view is the one removed on dismiss.
     */
    private void setBackgroudShadowView() {
        skuPropertiesBackgroudShadowView = new View(mContext);
        ViewGroup.LayoutParams backgroudShadowViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        skuPropertiesBackgroudShadowView.setLayoutParams(backgroudShadowViewLayoutParams);
        skuPropertiesBackgroudShadowView.setBackgroundColor(getResources().getColor(R.color.detail_sku_out_bg_shadow));
        rl_details.addView(skuPropertiesBackgroudShadowView);
    }

    /**
     * Toggles the gift list. Collapsing restores the type label and the summary line (the limit
     * description for spike SKUs, otherwise the first gift) with a down arrow. Expanding hides the
     * type label and shows the R.string.gift header with an up arrow. A toast appears instead when
     * no SKU is selected or the SKU has neither gifts nor a spike.
     */
    @Click
    void ll_gift() {
        if (selectedSku == null) {
            GMToastUtil.showToast("暂无选中的商品");
            return;
        }
        if (CollectionUtil.isListMoreOne(selectedSku.gifts) || selectedSku.isSpike()) {
            if (exp_gift.isExpand()) {
                exp_gift.collapse();
                tv_gift_type.setVisibility(View.VISIBLE);
                if (selectedSku.isSpike()) {
                    tv_gift.setText(selectedSku.purchase.description);
                } else {
                    tv_gift.setText(selectedSku.gifts.get(0).getGiftInfo());
                }
                iv_gift_expand.setImageResource(R.drawable.ic_brand_down);
            } else {
                exp_gift.expand();
                tv_gift_type.setVisibility(View.GONE);
                tv_gift.setText(ResUtil.getString(R.string.gift));
                iv_gift_expand.setImageResource(R.drawable.ic_brand_up);
            }
        } else {
            GMToastUtil.showToast("选中的商品暂无赠品");
        }

    }

    /**
     * Opens the coupon page only when goods data exists and the shared coupon list is non-empty;
     * otherwise the click does nothing.
     */
    @Click
    void ll_coupon() {
        /*优惠券跳转分发页*/
        if (goodsData != null && list.size() > 0) {
            DoleCouponActivity.launch(mContext,goodsData.shop_id, goodsData.goods_id);
        }

    }

    @Click
    void ll_sku() {
        showSku();
    }


    /**
     * Opens the brand's shop page using brand_id and goods_brand, skipped while goodsData is null.
     */
    @Click
    void ll_service() {
        if (goodsData != null) {
            ShopActivity.launch(mContext, goodsData.brand_id, goodsData.goods_brand);
        }
    }

    @Click
    void ll_address() {
        showAddress();
    }

    /**
     * Starts the limited-time countdown while the fragment is resumed; onPause stops it. The null
     * check covers calls made while the view field is unset.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ll_limit_view != null) {
            ll_limit_view.startCount();
        }
    }

    /**
     * Stops the countdown started in onResume, so it does not keep running while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (ll_limit_view != null) {
            ll_limit_view.stopCount();
        }
    }

}
