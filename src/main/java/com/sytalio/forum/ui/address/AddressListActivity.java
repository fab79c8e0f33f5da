/*
 * Shows the user's delivery addresses in a pull-to-refresh list and lets the user either edit them
 * or pick one, depending on the type passed to launch. launch puts the type and preselected id
 * into the start bundle, and getBundleData reads them back. getListViewAdapter uses those fields
 * to build the header with its add buttons, the footer, the row click handling and the adapter.
 * onRequest loads the whole list in one request and shows or hides the header and footer strips by
 * outcome. Picking an address posts UpdateAddressEvent, which this activity also receives and uses
 * to close itself in choose mode; the same tap answers a waiting Flutter call when one was stored.
 */
package com.sytalio.forum.ui.address;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.address.AddressReq;
import com.sytalio.forum.entity.address.AddressResp;
import com.sytalio.forum.event.RefreshAddressListEvent;
import com.sytalio.forum.event.UpdateAddressEvent;
import com.sytalio.forum.ui.address.adapter.AddressListAdapter;
import com.sytalio.forum.ui.address.data.AddressStatus;
import com.sytalio.forum.ui.address.views.AddressAddView;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.setting.set_lotteryaddress.LotteryAddressActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

/**
 * 收货地址列表
 */
public class AddressListActivity extends BasePullToRefreshListActivity<AddressResp> {

    /**
     * Built in getListViewAdapter and null until then, which is why onGMFail checks it before
     * clearing.
     */
    AddressListAdapter addressAdapter;

    /**
     * Id of the address to mark as selected; it is -1 when the activity was launched without one.
     */
    public int addressId;

    LinearLayout headerContainer;
    LinearLayout footerContainer;

    public static final String TYPE_EXTRA = "type";
    /**
     * Mode read from the bundle; it is compared with AddressStatus.TYPE_EDIT and TYPE_CHOOSE to
     * pick the header rows, the click behaviour and whether a selection closes the screen.
     */
    public int type;

    public static final String ADDRESS_ID_EXTRA = "addressId";

    /**
     * Holds the last successful list; each onGMSuccess replaces it wholesale.
     */
    ArrayList<AddressResp> dataList = new ArrayList<AddressResp>();

    /**
     * Pending Flutter method-channel reply. It is static so launch can hand it to the activity it
     * starts, and the row click clears it once answered.
     */
    public static MethodChannel.Result resultInit;

    /**
     * 方法：启动收货地址
     *
     * @param context
     * @param type    收货地址类型
     */
    public static void launch(Context context, int type) {
        // Passes -1 as the id, so the adapter checks no row unless an address has id -1.
        launch(context, type, -1);
    }

    /**
     * Both extras are always put, so getBundleData can read them without defaults. The activity
     * only starts when ActivityOnlyOneUtil.isOne() returns true.
     */
    public static void launch(Context context, int type, int addressId) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_EXTRA, type);
        bundle.putInt(ADDRESS_ID_EXTRA, addressId);
        if (ActivityOnlyOneUtil.isOne()) {
            ActivityUtil.startActivity(context, AddressListActivity.class, bundle);
        }
    }

    public static void launch(Context context, int type, int addressId, MethodChannel.Result result) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_EXTRA, type);
        bundle.putInt(ADDRESS_ID_EXTRA, addressId);
        // Stored for the row click handler, which replies with the chosen address and then clears
        // it.
        resultInit = result;
        if (ActivityOnlyOneUtil.isOne()) {
            ActivityUtil.startActivity(context, AddressListActivity.class, bundle);
        }
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);

        // getInt returns 0 for a missing key, and 0 matches neither mode constant.
        type = bundle.getInt(TYPE_EXTRA);
        addressId = bundle.getInt(ADDRESS_ID_EXTRA);

    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setLeftVisible();
        title_bar.setTitleText(R.string.address_list_title);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus finds the onEvent methods below by their name. Unregistering in onDestroy stops
        // events from reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ArrayListAdapter<AddressResp> getListViewAdapter() {
        //设置是否允许分页展示
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(false);

        // Headers and footers go on the inner ListView, which then wraps addressAdapter, so click
        // positions count the header row.
        ListView listView = refreshListView.getRefreshableView();

        // One container holds every top row, so the ListView sees a single header at position 0.
        LinearLayout headerView = new LinearLayout(mContext);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setOrientation(LinearLayout.VERTICAL);

        // 彩票地址添加按钮
        if (AddressStatus.TYPE_EDIT == type) {
            // Only edit mode gets this extra row opening LotteryAddressActivity, above the usual
            // add button.
            AddressAddView lotteryAddView = AddressAddView.getView(mContext);
            lotteryAddView.setData(R.drawable.ic_award, R.string.edit_award_address);
            lotteryAddView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    LotteryAddressActivity.launch(mContext);
                }
            });
            headerView.addView(lotteryAddView);

            View lotteryDividerView = new View(mContext);
            // A transparent gap of global_common_margin_8 height separates the header rows.
            lotteryDividerView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResUtil.getDimen(R.dimen.global_common_margin_8)));
            lotteryDividerView.setBackgroundResource(R.drawable.common_trans00);
            headerView.addView(lotteryDividerView);
        }

        AddressAddView addAddressView = AddressAddView.getView(mContext);
        addAddressView.setData(R.drawable.ic_map, R.string.add_address_button);
        addAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes no address item, unlike the row click, which passes the tapped one.
                AddressEditActivity.launch(mContext, null, type);
            }
        });
        headerView.addView(addAddressView);

        View dividerView = new View(mContext);
        dividerView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResUtil.getDimen(R.dimen.global_common_margin_8)));
        dividerView.setBackgroundResource(R.drawable.common_trans00);
        headerView.addView(dividerView);

        // White strip with a repeating background, drawn above the first address. It is kept as a
        // field so onRequest can hide it when loading fails.
        headerContainer = new LinearLayout(mContext);
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.getDimen(R.dimen.global_common_margin_2)));
        headerContainer.setBackgroundResource(R.color.white);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerView.addView(headerContainer);

        View headerRepeatView = new View(mContext);
        headerRepeatView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResUtil.getDimen(R.dimen.global_common_margin_2)));
        headerRepeatView.setBackgroundResource(R.drawable.address_repeat_bg);
        headerContainer.addView(headerRepeatView);

        listView.addHeaderView(headerView);

        // Matching strip below the last address, shown and hidden together with headerContainer.
        footerContainer = new LinearLayout(mContext);
        footerContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.getDimen(R.dimen.global_common_margin_2)));
        footerContainer.setBackgroundResource(R.color.white);
        footerContainer.setOrientation(LinearLayout.VERTICAL);

        View footerRepeatView = new View(mContext);
        footerRepeatView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResUtil.getDimen(R.dimen.global_common_margin_2)));
        footerRepeatView.setBackgroundResource(R.drawable.address_repeat_bg);
        footerContainer.addView(footerRepeatView);

        listView.addFooterView(footerContainer);

        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.common_divider)));
        // Draws a one-pixel line between rows.
        listView.setDividerHeight(1);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Uses the parent's adapter, not addressAdapter, because positions include the
                // header: with one header, position 1 is the first address. Header and footer
                // positions return null here, and the check below skips them.
                AddressResp item = (AddressResp) parent.getAdapter().getItem(position);
                if (item == null) {
                    return;
                }

                // Edit mode opens the editor; every other mode treats the tap as a selection.
                if (AddressStatus.TYPE_EDIT == type) {
                    // 编辑
                    AddressEditActivity.launch(mContext, item, type);
                } else {
                    // 选择地址
                    EventBus.getDefault().post(new UpdateAddressEvent(item));
                    // EventBus delivers the post above to this activity's onEvent, which may call
                    // finish(). finish() only schedules the close, so this reply still runs.
                    if (resultInit != null) {
                        flutter_activity flutter = new flutter_activity();
                        flutter.methodChannelGetMyAddress(resultInit, item);
                        // Cleared so the Flutter call gets exactly one answer and later taps do
                        // not reply again.
                        resultInit = null;
                    }
                }
            }
        });
        addressAdapter = new AddressListAdapter(mContext, type);
        // Marks the preselected row; in edit mode the adapter hides the marks entirely.
        addressAdapter.setSelectedAddress(addressId);

        return addressAdapter;
    }

    @Override
    protected void onRequest(int page) {
        // page is not used. Paging is off, so each request reloads the whole list.
        super.onRequest(page);
        AddressReq addressReq = new AddressReq();
        addressReq.httpData(mContext, new GMApiHandler<AddressResp[]>() {

            @Override
            public void onGMSuccess(AddressResp[] adrList) {
                // Converts the response array to a list, keeps it in dataList and hands it to
                // dealGetedData.
                dataList = (ArrayList<AddressResp>) CollectionUtil.arrayToArrayList(adrList);
                dealGetedData(dataList);
                // The strips are shown only after data arrives and hidden on both failure paths,
                // so they do not frame the empty or no-network state.
                headerContainer.setVisibility(View.VISIBLE);
                footerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // The adapter is cleared so a failed reload shows no old rows under the empty
                // message.
                if (addressAdapter != null) addressAdapter.clearData();
                onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.address_null));
                headerContainer.setVisibility(View.GONE);
                footerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
                headerContainer.setVisibility(View.GONE);
                footerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Paging is turned off again after super.onFinish(), keeping the list single-page
                // as set up in getListViewAdapter.
                refreshListView.setScrollLoadEnabled(false);
                refreshListView.setPullLoadEnabled(false);
            }
        });

    }

    // 有更新,从新加载数据
    public void onEvent(RefreshAddressListEvent event) {
        onRefresh();
    }

    // 更新选中的收货地址
    public void onEvent(UpdateAddressEvent event) {
        // Only choose mode closes after a selection; other modes stay open while receiving the
        // same event.
        if (AddressStatus.TYPE_CHOOSE == type) {
            finish();
        }
    }
}
