/*
 * Shows the logged-in user's cart as a list of shop groups (MycartResp), each holding goods_info
 * items, and lets the user select goods, edit them, delete them, move them to favourites or go to
 * payment. initData loads the cart from the server, rebuilds the adapter around the result and
 * selects everything. Every selection change then goes through updateSelectedStatus, which
 * recomputes the total price, the VIP savings banner and the select-all box, and via
 * updateCartStatus publishes the goods count and list to CartAPI. A title-bar text button toggles
 * edit mode: entering it clears all selections, and leaving it submits the adapter's edited goods
 * and reselects all. EventBus events and the CartAPI.sIsChanged flag decide when the cart is
 * reloaded.
 */
package com.sytalio.forum.ui.tab_cart;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.cart.AddCartGoodsModel;
import com.sytalio.forum.entity.cart.CartGoodsModel;
import com.sytalio.forum.entity.cart.DelGoodsReq;
import com.sytalio.forum.entity.cart.MycartReq;
import com.sytalio.forum.entity.cart.MycartResp;
import com.sytalio.forum.entity.collect.CollectGoodsReq;
import com.sytalio.forum.event.CartEvent;
import com.sytalio.forum.event.OrderStatusUpdateEvent;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.main.util.MainActivityStateUtil;
import com.sytalio.forum.ui.order.PayCenterActivity;
import com.sytalio.forum.ui.shop.views.ShopCouponItemView;
import com.sytalio.forum.ui.tab_cart.adapter.CartAdapter;
import com.sytalio.forum.ui.tab_cart.adapter.ICartItemClickListener;
import com.sytalio.forum.ui.tab_cart.util.CartAPI;
import com.sytalio.forum.ui.tab_cart.view.CartEmptyView;
import com.sytalio.forum.utils.ArithUtil;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.views.CheckImageView;
import com.sytalio.forum.views.ExceptionHandlingLayout;
import com.sytalio.forum.views.LoadingView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.cart_fragment)
public class CartFragment extends GMBaseFragment {

    /**
     * Reads the argument stored by getInstance; mIsCanBack then decides whether the title bar
     * shows its back button and is passed on to the empty-cart view.
     */
    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mIsCanBack = bundle.getBoolean(KEY_CAN_BACK);
    }

    public static CartFragment getInstance(boolean isCanBack) {
        CartFragment cartFragment = new CartFragment_();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_CAN_BACK, isCanBack);
        cartFragment.setArguments(bundle);

        return cartFragment;
    }

    public static final String KEY_CAN_BACK = "key_can_back";

    @ViewById
    AbTitleBar title_bar;

    @ViewById
    PullToRefreshListView lv_cart;

    @ViewById
    RelativeLayout rl_bottom;
    @ViewById
    RelativeLayout rl_normal;
    @ViewById
    LinearLayout ll_edit;
    @ViewById
    CheckImageView cb_cart; // 全选

    @ViewById
    Button btn_delete;
    @ViewById
    Button btn_move_collect;

    @ViewById
    TextView tv_price_total;

    /**
     * Built in code rather than injected, then added to the title bar; its text switches between
     * edit and finish, and it is hidden whenever there is no cart data to show.
     */
    TextView tv_right_edit;

    LoadingView loadingView;
    ExceptionHandlingLayout exceptionHandlingLayout;

    CartEmptyView cartEmptyView;

    @ViewById
    LinearLayout has_vip_card;
    @ViewById
    LinearLayout no_has_vip_card;
    @ViewById
    TextView no_vip_save_price;
    @ViewById
    TextView vip_save_price;

    /**
     * Shop groups from the server; reassigned on each successful load, trimmed in place after
     * deletes, and handed to CartAPI.setCartList.
     */
    private ArrayList<MycartResp> list = new ArrayList<MycartResp>();
    CartAdapter cartAdapter;

    /**
     * Resolved once, when the fragment object is constructed, before any view exists.
     */
    final String edit = ResUtil.getString(R.string.edit);
    final String finish = ResUtil.getString(R.string.finish);

    @AfterViews
    void initViews() {
        title_bar.setTitleText(R.string.cart_title);
        if (mIsCanBack) {
            title_bar.setLeftVisible();
        } else {
            title_bar.setLeftGone();
        }
        cartEmptyView = CartEmptyView.getView(mContext);
        cartEmptyView.setIsCanBack(mIsCanBack);

        exceptionHandlingLayout = ExceptionHandlingLayout.getView(mContext);
        loadingView = LoadingView.getView(mContext);
        // While the adapter has no rows the list shows loadingView; updateCartStatus and onNetFail
        // later swap its content for the empty-cart or no-network view.
        lv_cart.setEmptyView(loadingView);

        tv_right_edit = new TextView(mContext);
        tv_right_edit.setGravity(Gravity.CENTER);
        tv_right_edit.setTextColor(ResUtil.getColor(R.color.title_bar_button));
        tv_right_edit.setText(edit);
        tv_right_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps are ignored until a successful load has created the adapter.
                if (cartAdapter != null) {
                    // Toggled before the selection changes below, so updateSelectedStatus applies
                    // the select-all rule of the new mode.
                    mIsEdit = !mIsEdit;

                    if (mIsEdit) {//编辑模式
                        // Entering edit mode clears every selection, so nothing is deleted or
                        // moved unless the user picks it.
                        if (CollectionUtil.isListMoreOne(list)) {//全选取消
                            cb_cart.setChecked(false);
                            cartAdapter.changeAllSelectedStatus(cb_cart.isChecked());

                            updateSelectedStatus();
                        }

                        showEdit();
                        tv_right_edit.setText(finish);

                    } else {//退出编辑模式
                        showNormal();
                        if (CollectionUtil.isListMoreOne(list)) {
                            // Leaving edit mode submits only the goods the adapter reports as
                            // edited, then reselects everything as after a fresh load.
                            ArrayList<AddCartGoodsModel> editSumbtedGoods = cartAdapter.getEditSelectedCartList();
                            if (CollectionUtil.isListMoreOne(editSumbtedGoods)) {
                                CartAPI.edit(mContext, editSumbtedGoods); // 提交
                            }
                        }

                        tv_right_edit.setText(edit);
                        cb_cart.setChecked(true);
                        cartAdapter.changeAllSelectedStatus(cb_cart.isChecked());

                        updateSelectedStatus();
                    }

                    cartAdapter.setIsEdit(mIsEdit);

                    // 关闭输入法
                    SoftKeyboardUtil.hideInputMethod(mContext, tv_right_edit);
                }

            }
        });
        title_bar.addRightView(tv_right_edit);


        tv_price_total.setText(String.format(ResUtil.getString(R.string.price_total),
                MoneyUtil.getFormatMoney(mPriceTotal)));

        cb_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (CollectionUtil.isListMoreOne(list)) {
                    // The box state is flipped here by hand and pushed to the adapter as an
                    // all-items selection; with no cart data the tap does nothing.
                    cb_cart.setChecked(!cb_cart.isChecked());
                    cartAdapter.changeAllSelectedStatus(cb_cart.isChecked());
                    updateSelectedStatus();
                }
            }
        });

        // 下拉刷新
        lv_cart.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv_cart.getRefreshableView().setHeaderDividersEnabled(false);
        // A pull-down reloads the whole cart through initData.
        lv_cart.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });

        initData();
    }

    /**
     * Re-enables pull-to-refresh and shows rl_normal in place of the edit actions in ll_edit.
     */
    private void showNormal() {
        lv_cart.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        rl_normal.setVisibility(View.VISIBLE);
        ll_edit.setVisibility(View.GONE);
    }

    /**
     * Pull-to-refresh is disabled while editing because a reload rebuilds the adapter and resets
     * edit mode, dropping edits not yet submitted.
     */
    private void showEdit() {
        lv_cart.setMode(PullToRefreshBase.Mode.DISABLED);
        rl_normal.setVisibility(View.GONE);
        ll_edit.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads on becoming visible only when CartAPI.sIsChanged is set; initData's onFinish
        // clears the flag again.
        if (isVisibleToUser) {
            // 刷新数据
            if (CartAPI.sIsChanged) {
                initData();
            }
        }
    }

    /**
     * Logged out: no request is sent, the list is emptied, and updateCartStatus shows the empty
     * view and stores a count of 0. Logged in: the response replaces the list and adapter. The VIP
     * banner below is set up straight away, before the response arrives.
     */
    private void initData() {

        if(!LoginUtil.checkLoginNoJump()){
            lv_cart.onRefreshComplete();

            list.clear();
            if (cartAdapter != null) {
                cartAdapter.notifyDataSetChanged();
            }
            updateCartStatus();
            return;
        }
        
        MycartReq req = new MycartReq();
        req.uid = UserPreference.getInstance().getUserUid();
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<MycartResp[]>() {
            @Override
            public void onGMSuccess(MycartResp[] result) {

                SoftKeyboardUtil.hideInputMethod(mContext, title_bar); // 关闭输入法

                showNormal();

                // list is reassigned, so the old adapter no longer points at it and a new adapter
                // is built instead of just being notified.
                list = (ArrayList<MycartResp>) CollectionUtil.arrayToArrayList(result);

                cartAdapter = new CartAdapter(mContext, list);

                cartAdapter.setIsSelectedMode(true);
                cartAdapter.setCartItemClickListener(new ICartItemClickListener() {
                    @Override
                    public void onClick() {
                        updateSelectedStatus();
                    }
                });

                lv_cart.setAdapter(cartAdapter);

                // 默认全选中
                cb_cart.setChecked(true);
                // Each load starts fully selected; updateSelectedStatus may still uncheck the box
                // in normal mode if an item with goods status 0 is left unselected.
                cartAdapter.changeAllSelectedStatus(cb_cart.isChecked());
                updateSelectedStatus();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Only code 11112 empties the shown list; any other business failure keeps the
                // previous data and just refreshes the bar and the stored count.
                if (11112 == resultModel.code) {
                    list.clear();
                    if (cartAdapter != null) {
                        cartAdapter.notifyDataSetChanged();
                    }
                }
                updateCartStatus();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // With no cart data on screen, the no-network view replaces the list and the
                // bottom bar and edit button are hidden; with data already loaded it stays and the
                // handler's default network-failure handling runs.
                if (!CollectionUtil.isListMoreOne(list)) {
                    exceptionHandlingLayout.showNotNetwork();
                    loadingView.setContentView(exceptionHandlingLayout);
                    loadingView.showContent();
                    rl_bottom.setVisibility(View.GONE);
                    tv_right_edit.setVisibility(View.GONE);
                } else {
                    super.onNetFail(resultModel);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                lv_cart.onRefreshComplete();
                resetEditButton(); // 重置为normal状态
                CartAPI.sIsChanged = false;
            }
        });


        if (checkIsVip()) {
            has_vip_card.setVisibility(View.VISIBLE);
            no_has_vip_card.setVisibility(View.GONE);
            // Placeholder text, shown until updateSelectedStatus computes the real savings from
            // the loaded goods.
            vip_save_price.setText("会员福利已为您节省0.00元，快去结算吧~");
        } else {
            has_vip_card.setVisibility(View.GONE);
            no_has_vip_card.setVisibility(View.VISIBLE);
            no_vip_save_price.setText("开通会员卡可得优惠券");
            no_has_vip_card.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            ArrayList<String> data = MainActivityStateUtil.getCardDefaultData();
                            String strParams = getJsonObject(data);
                            // Opens the /mall_vip_card route with JSON built from
                            // MainActivityStateUtil's default card data.
                            flutter_activity.launch(mContext, "/mall_vip_card", strParams);
                        }
                    }
            );
        }
    }

    /**
     * Delegates to MainActivityStateUtil; it is read on every load and every selection change, so
     * a membership change shows the next time either runs.
     */
    public static boolean checkIsVip() {

        return MainActivityStateUtil.checkIsVip();

    }

    /**
     * Resets only the flag, the button text and the adapter; the ll_edit / rl_normal layout is
     * switched separately by showNormal or showEdit.
     */
    private void resetEditButton() {
        if (cartAdapter != null) {
            mIsEdit = false;
            tv_right_edit.setText(edit);
            cartAdapter.setIsEdit(mIsEdit);
        }
    }

    /**
     * Read by updateSelectedStatus to pick the select-all rule.
     */
    private boolean mIsEdit; // 是否处于编辑模式
    private boolean mIsCanBack = false;

    /**
     * Sum over selected goods of unit_price times quantity, each line rounded to two places before
     * it is added; restarted from zero on each recompute.
     */
    private float mPriceTotal = 0;

    /**
     * Sum of saveMoney over selected goods; divided by 100 before it is displayed.
     */
    private float savePrice = 0;


    /**
     * EventBus callback, delivered only between register in onCreate and unregister in onDestroy;
     * a successful add elsewhere reloads the cart.
     */
    public void onEvent(CartEvent.AddSuccess event) {
        initData();
    }

    /**
     * Recomputes everything that depends on selection: bar visibility and the stored count first,
     * then the total price, the savings text and the select-all box. Called after each load, item
     * tap, select-all tap, edit toggle and delete.
     */
    private void updateSelectedStatus() {
        updateCartStatus();

        boolean isAll = true;
        mPriceTotal = 0;
        savePrice = 0;

        for (MycartResp mycartResp : list) {

            for (CartGoodsModel cartGoodsModel : mycartResp.goods_info) {
                if (cartGoodsModel.isSelected) { // 选中的
                    // 计算总价
                    mPriceTotal += ArithUtil.round(cartGoodsModel.unit_price * cartGoodsModel.getQuantity(), 2);

                    savePrice += cartGoodsModel.saveMoney;
                }

                // Once one relevant item is unselected, isAll stays false because later items are
                // no longer checked. In edit mode every item counts; otherwise only items whose
                // getGoodsStatus() is 0 count. Example: a selected item plus an unselected
                // status-1 item gives a checked box in normal mode but an unchecked box in edit
                // mode. An empty list leaves it true.
                if (isAll) { // 还需要校验是否全选
                    if (mIsEdit) { // 编辑模式，全选按钮只关注是否选中
                        isAll = cartGoodsModel.isSelected;
                    } else { // 查看模式, 售罄的不用关注选中状态，未售罄的只要有一个未选中就直接返回
                        if (cartGoodsModel.getGoodsStatus() == 0) {
                            isAll = cartGoodsModel.isSelected;
                        }
                    }
                }
            }
        }
        cb_cart.setChecked(isAll);

        tv_price_total.setText(String.format(ResUtil.getString(R.string.price_total),
                MoneyUtil.getFormatMoney(mPriceTotal)));
        if (checkIsVip()) {
            // Example: selected goods with saveMoney 150 and 100 give a savePrice of 250, which is
            // passed to formatNumber as 2.5.
            String vipSave = "会员福利已为您节省" + ShopCouponItemView.formatNumber(savePrice / 100)
                    + "元，快去结算吧~";
            vip_save_price.setText(vipSave);
        } else {
            String noVipSave = "开通会员卡可得优惠券,本单可省"
                    + ShopCouponItemView.formatNumber(savePrice / 100) + "元";
            no_vip_save_price.setText(noVipSave);
            // The non-member banner appears only when default card data exists, and its click
            // handler is set again on every recompute.
            if (MainActivityStateUtil.checkIsHasCardDefault()) {
                no_has_vip_card.setVisibility(View.VISIBLE);
                no_has_vip_card.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                ArrayList<String> data = MainActivityStateUtil.getCardDefaultData();
                                String strParams = getJsonObject(data);
                                flutter_activity.launch(mContext, "/mall_vip_card", strParams);
                            }
                        }
                );
            } else {
                no_has_vip_card.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds the parameters for the /mall_vip_card route. data needs at least two entries because
     * index 1 supplies the title, and an out-of-range index is not caught here. A JSONException
     * yields the empty string; toString(1) indents each level by one space.
     */
    public String getJsonObject(ArrayList<String> data) {
        String strData = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", data.get(1));
            jsonObject.put("id", 0);
            jsonObject.put("type", 1);
            jsonObject.put("fromNative", 5);
            strData = jsonObject.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strData;
    }


    /**
     * Sets bar and edit-button visibility from list, then publishes the total goods count and the
     * list itself to CartAPI, writing 0 when there is nothing to show. Example: two shops holding
     * 3 and 2 goods store 5.
     */
    private void updateCartStatus() {
        int count = 0;
        if (CollectionUtil.isListMoreOne(list)) {
            rl_bottom.setVisibility(View.VISIBLE);
            tv_right_edit.setVisibility(View.VISIBLE);

            for (MycartResp mycartResp : list) {
                count += mycartResp.goods_info.size();
            }

        } else {
            loadingView.setContentView(cartEmptyView);
            loadingView.showContent();
            rl_bottom.setVisibility(View.GONE);
            tv_right_edit.setVisibility(View.GONE);
        }

        CartAPI.saveCartNum(count);
        CartAPI.setCartList(list);
    }

    /**
     * Asks for confirmation first; the selected cart ids are gathered only after the user
     * confirms.
     */
    @Click
    void btn_delete() {
        GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.prompt_del_goods),
                new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                    @Override
                    public void onSureClick() {
                        String ids = getSelectedCartIds();
                        delGoods(ids);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }
        );

    }

    /**
     * Null or empty ids return without a request; getSelectedCartIds has already shown a toast in
     * that case.
     */
    void delGoods(String ids) {
        if (StringUtils.isEmpty(ids)) {
            return;
        }

        GMProgressDialogUtil.showProgressDialog(mContext);

        DelGoodsReq req = new DelGoodsReq();
        req.cart_ids = ids;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel result) {
                // On success the local list is trimmed by the current isSelected flags, not by the
                // id string that was sent. A first pass removes selected goods from each shop, a
                // second pass drops shops left without goods, and then the totals are recomputed.
                for (Iterator<MycartResp> it = list.iterator(); it.hasNext(); ) {
                    MycartResp mycartResp = it.next();
                    for (Iterator<CartGoodsModel> goodModelI = mycartResp.goods_info.iterator(); goodModelI.hasNext(); ) {
                        CartGoodsModel cartGoodsModel = goodModelI.next();
                        if (cartGoodsModel.isSelected) {
                            goodModelI.remove();
                        }
                    }
                }// for

                // 删除没有商品的店铺
                for (Iterator<MycartResp> it = list.iterator(); it.hasNext(); ) {
                    MycartResp mycartResp = it.next();
                    if (!CollectionUtil.isListMoreOne(mycartResp.goods_info)) {
                        it.remove();
                    }
                }

                cartAdapter.notifyDataSetChanged();
                updateSelectedStatus();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * Joins the cart_id of every selected item in the adapter's selected shops with commas and
     * trims the trailing one, so ids 5 and 9 give "5,9". Returns null with a toast when no shop or
     * no item is selected.
     */
    private String getSelectedCartIds() {
        String ids = "";

        ArrayList<MycartResp> selectedList = cartAdapter.getSelectedCartList();
        if (!CollectionUtil.isListMoreOne(selectedList)) {
            GMToastUtil.showToast("请选择要删除的商品");
            return null;
        }
        for (MycartResp mycartResp : selectedList) {
            for (CartGoodsModel cartGoodsModel : mycartResp.goods_info) {
                if (cartGoodsModel.isSelected) { // 选中的
                    ids += cartGoodsModel.cart_id + ",";
                }
            }
        }

        if (StringUtils.isEmpty(ids)) {
            GMToastUtil.showToast("请选择要删除的商品");
            return null;
        }

        return ids.substring(0, ids.length() - 1);
    }

    /**
     * Works like getSelectedCartIds but collects goods_id, for the favourites request.
     */
    private String getSelectedGoodIds() {
        String ids = "";

        ArrayList<MycartResp> selectedList = cartAdapter.getSelectedCartList();
        if (!CollectionUtil.isListMoreOne(selectedList)) {
            GMToastUtil.showToast("请选择要移入收藏的商品");
            return null;
        }
        for (MycartResp mycartResp : selectedList) {
            for (CartGoodsModel cartGoodsModel : mycartResp.goods_info) {
                if (cartGoodsModel.isSelected) { // 选中的
                    ids += cartGoodsModel.goods_id + ",";
                }
            }
        }

        if (StringUtils.isEmpty(ids)) {
            GMToastUtil.showToast("请选择要移入收藏的商品");
            return null;
        }

        return ids.substring(0, ids.length() - 1);
    }

    @Click
    void btn_move_collect() {
        GMAlertDialogUtil.showAlertDialog(mContext,
                ResUtil.getString(R.string.prompt_move_goods_2_collect),
                new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                    @Override
                    public void onSureClick() {
                        // Checked first, so that with nothing selected neither the delete request
                        // nor the favourites request is sent.
                        String goodsIds = getSelectedGoodIds();
                        if (StringUtils.isEmpty(goodsIds)) {
                            return;
                        }

                        // 删除购物车
                        String cartIds = getSelectedCartIds();
                        // The delete and favourites requests start one after the other without
                        // waiting for each other; the progress dialog opened by delGoods is
                        // cancelled by whichever onFinish runs first.
                        delGoods(cartIds);

                        // 收藏
                        CollectGoodsReq req = new CollectGoodsReq();
                        req.type = 0;
                        req.good_ids = goodsIds;

                        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<ResultModel>() {
                            @Override
                            public void onGMSuccess(ResultModel result) {
                                GMToastUtil.showToast("收藏成功");
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                GMProgressDialogUtil.cancelProgressDialog();
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }
        );
    }

    @Click
    void btn_pay() {

        // The adapter exists only after a successful load.
        if (cartAdapter == null) {
            GMToastUtil.showToast(R.string.error_cart_adapter_null);
            return;
        }
        ArrayList<MycartResp> selectedList = cartAdapter.getSelectedCartList();

        if (CollectionUtil.isListMoreOne(selectedList)) {
            // 判断库存是否充足
            for (MycartResp mycartResp : selectedList) {
                for (CartGoodsModel cartGoodsModel : mycartResp.goods_info) {
                    // Each goods entry of the selected shops is compared with its stock, and the
                    // first whose quantity exceeds stock shows its name with an error and stops
                    // checkout. Example: quantity 3 with stock 2 blocks; quantity 2 with stock 2
                    // passes.
                    if (cartGoodsModel.getQuantity() > cartGoodsModel.stock) {
                        GMToastUtil.showToast(cartGoodsModel.goods_name + " "
                                + ResUtil.getString(R.string.cart_edit_error));
                        return;
                    }
                }
            }

            // The selected shops go to the pay center exactly as the adapter returned them.
            PayCenterActivity.launch(mContext, selectedList);

        } else {
            GMToastUtil.showToast(R.string.error_cart_no_selected);
        }
    }

    /**
     * Registered for the onEvent callbacks here and unregistered in onDestroy, so events still
     * arrive while the fragment is paused or hidden.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Login and logoff both reload; when logged out, initData empties the cart without sending a
     * request.
     */
    public void onEvent(LoginEvent.LoginSuccess event) {
        initData();
    }

    public void onEvent(LoginEvent.Logoff event) {
        initData();
    }

    /**
     * Only order status 1 triggers a reload; every other status is ignored.
     */
    public void onEvent(OrderStatusUpdateEvent event) {
        if(1 == event.status){
            initData();
        }
    }

    /**
     * Closes the soft keyboard before the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar); // 关闭输入法
    }

}
