/*
 * Shows the orders for one status in a pull-to-refresh list, loaded page by page and kept current
 * through EventBus events. getInstance stores the status in the arguments, and getBundleData reads
 * it back for the adapter and each request. onCreate turns off auto-loading and registers for
 * events. The first time the fragment becomes visible, setUserVisibleHint starts a pull refresh
 * and sets isLoaded, which every event handler checks first. Server pages and added orders both go
 * through dealGetedData to the base class.
 */
package com.sytalio.forum.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.order.OrderListReq;
import com.sytalio.forum.entity.order.OrderListResp;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.event.OrderListAddItemEvent;
import com.sytalio.forum.event.OrderRefreshStatusEvent;
import com.sytalio.forum.event.OrderStatusUpdateEvent;
import com.sytalio.forum.ui.order.adapter.OrderListAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.sytalio.forum.views.fragment.LazyPullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class OrderListFragment extends LazyPullToRefreshListFragment<OrderListResp> {
  public static final String KEY_ORDER_STATUS = "key_order_status";
  /**
   * Set to true once, on first visibility, and never reset; events that arrive before that are
   * dropped.
   */
  boolean isLoaded = false;
  public OrderListAdapter orderListAdapter;
  private int mOrderStatus;
  private ArrayList<OrderListResp> list;

  @Override
  public ArrayListAdapter<OrderListResp> getListViewAdapter() {
    // The adapter is built with mOrderStatus, which holds 0 until getBundleData has read the
    // argument.
    orderListAdapter = new OrderListAdapter(mContext, mOrderStatus);
    return orderListAdapter;
  }

  public static OrderListFragment getInstance(int orderStatus) {
    OrderListFragment fragment = new OrderListFragment();
    Bundle bundle = new Bundle();
    // The value is boxed as an Integer, and getBundle data reads it back with getInt.
    bundle.putSerializable(KEY_ORDER_STATUS, orderStatus);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void getBundleData(Bundle bundle) {
    super.getBundleData(bundle);
    // A missing key gives status 0.
    mOrderStatus = bundle.getInt(KEY_ORDER_STATUS, 0);
  }

  @Override
  protected void onRequest(int page) {
    super.onRequest(page);
    OrderListReq req = new OrderListReq();
    req.page = page;
    req.status = mOrderStatus;
    GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<OrderListResp[]>() {
      @Override
      public void onGMSuccess(OrderListResp[] orderListRespArray) {
        // The converted page is also kept in the list field before being passed to the base class.
        list = (ArrayList<OrderListResp>) CollectionUtil.arrayToArrayList(orderListRespArray);
        dealGetedData(list);
      }

      @Override
      public void onGMFail(ResultModel resultModel) {
        stopPullLoad(resultModel);
        //11112代表暂无订单
        if (resultModel != null && resultModel.code == 11112) {
          // Only a failure on the first page clears the rows already shown, so a later page
          // failing keeps the rows loaded so far.
          if (currentPage.get() == 1) {
            orderListAdapter.clearData();
          }
          onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.my_order_list_empty));
        } else {
          // Any other failure, including a null result, is shown as the no-network state.
          loadNoNet();
        }
      }

      @Override
      public void onNetFail(ResultModel resultModel) {
        loadNoNet();
      }

      @Override
      public void onFinish() {
        onLoadFinish();
      }
    });
  }

  @Override
  protected void setupViews(View rootView) {
    super.setupViews(rootView);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      @Instrumented
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        OrderListResp orderListResp = (OrderListResp) AdapterViewUtil.getItemModel(listView, position);
        // A position with no model behind it ignores the click.
        if (orderListResp == null) {
          return;
        }
        // The shipping price is passed as a string by concatenation, so 12.5 becomes "12.5".
        OrderDetailActivity.launch(mContext, orderListResp.id, orderListResp.status, orderListResp.groupon_num, orderListResp.getCreatedTime(), "" + orderListResp.ship_price);
      }
    });
  }

  @Override
  protected void dealGetedData(ArrayList<OrderListResp> list) {
    super.dealGetedData(list);
  }

  public void onEvent(OrderStatusUpdateEvent event) {
    if (!isLoaded) {
      return;
    }
    if (event == null) {
      return;
    }
    // Updates carrying status 20 leave this list unchanged.
    if (event.status == 20) {
      return;
    }
    if (StringUtils.isEmpty(event.orderId)) {
      return;
    }

    // The adapter changes the matching row; if that leaves the list empty, the empty state is
    // shown.
    orderListAdapter.refreshOrder(event, listView);

    if (orderListAdapter.getCount() == 0) {
      onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.my_order_list_empty));
    }
  }

  public void onEvent(CommentsEvent.Success event) {
    if (!isLoaded) {
      return;
    }
    // Only lists for status 0 or 5 reload when a comment succeeds.
    if (mOrderStatus == 0 || mOrderStatus == 5) {
      onRefresh();
    }
  }

  /**
   * 刷新订单列表
   */
  public void onEvent(OrderRefreshStatusEvent event) {
    if (!isLoaded) {
      return;
    }
    // Any refresh event reloads a list that has been loaded, whatever its status.
    onRefresh();
  }

  /**
   * 添加新的订单到对应状态的订单列表
   */
  public void onEvent(OrderListAddItemEvent event) {
    if (!isLoaded) {
      return;
    }
    // The status-0 list never takes added items.
    if (event == null || mOrderStatus == 0) {
      return;
    }
    OrderListResp orderListResp = event.orderListResp;
    if (orderListResp == null) {
      return;
    }
    // An order is added when its status equals this list's status. The status-4 list also takes
    // status-5 orders, so a status-5 order goes into both the 5 and 4 lists.
    if (mOrderStatus == orderListResp.status || (mOrderStatus == 4 && orderListResp.status == 5)) {
      ArrayList<OrderListResp> list = new ArrayList<>();
      list.add(orderListResp);
      dealGetedData(list);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Undoes the registration made in onCreate, so a destroyed fragment gets no more events.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Loading waits for setUserVisibleHint rather than starting when the fragment is created.
    stopAutoLoad();
    EventBus.getDefault().register(this);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!isLoaded && isVisibleToUser) {
      isLoaded = true;
      // If the views are not set up yet, the refresh is deferred to the setup-finished callback.
      if (refreshListView == null) {
        setOnsetupViewsFinish(new BasePullToRefreshListFragment.IOnsetupViewsFinish() {
          @Override
          public void onFinish() {
            refreshListView.doPullRefreshing(true, 0);
          }
        });
      } else {
        refreshListView.doPullRefreshing(true, 0);
      }
    }
  }
}
