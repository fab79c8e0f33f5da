/*
 * List of collected goods, loaded page by page from CollectGoodslistReq and opened in
 * GoodsDetailsActivity on click. A long-click cancel sends a CollectGoodsReq and removes the row
 * at the clicked position once the server succeeds. CollectChangeEvents keep the list in step with
 * changes made elsewhere: a new collection reloads everything, and an uncollect removes the row
 * whose goods_id matches.
 */
package com.sytalio.forum.ui.tab_mine;

import android.view.View;
import android.widget.AbsListView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.IdUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DensityUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectGoodsReq;
import com.sytalio.forum.entity.collect.CollectGoodslistReq;
import com.sytalio.forum.entity.collect.CollectGoodslistResp;
import com.sytalio.forum.event.CollectChangeEvent;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.tab_mine.adapter.GoodsCollectAdapter;

import java.util.ArrayList;

public class CollectGoodsFragment
  extends BaseCollectListFragment
{
  GoodsCollectAdapter adapter;
  /**
   * Holds only the most recently loaded page, replaced on each successful response.
   */
  private ArrayList<CollectGoodslistResp> goodsList;
  private CollectGoodslistReq request = new CollectGoodslistReq();
  
  public static CollectGoodsFragment newInstance()
  {
    return new CollectGoodsFragment();
  }
  
  public void cancelCollect(CollectGoodslistResp goods, final int position)
  {
    CollectGoodsReq collectReq = new CollectGoodsReq();
    // The id is sent as a string in good_ids with type 1. The position was captured when the
    // dialog opened, and removeItemAt later uses it.
    collectReq.good_ids = ("" + goods.goods_id);
    collectReq.type = 1;
    RequestManager.getInstance().sendRequest(this.context, collectReq, new HttpCallback()
    {
      // A server-side failure leaves the row in place and shows no message.
      public void onGMFail(ResultModel result) {}
      
      public void onGMSuccess(Object data)
      {
        CollectGoodsFragment.this.removeItemAt(position);
      }
      
      public void onNetFail(ResultModel result)
      {
        super.onNetFail(result);
      }
    });
  }
  
  public BaseListAdapter<CollectGoodslistResp> createAdapter()
  {
    // The adapter is kept in a field as well as returned. The 8 dp transparent header spaces the
    // first row from the top of the list.
    this.adapter = new GoodsCollectAdapter(this.context);
    View header = new View(this.context);
    header.setLayoutParams(new AbsListView.LayoutParams(-1, DensityUtils.dip2px(this.context, 8.0F)));
    header.setBackgroundColor(ResourceUtils.getColor(R.color.trans));
    this.listView.addHeaderView(header);
    return this.adapter;
  }
  
  public boolean isSameGoods(CollectGoodslistResp first, CollectGoodslistResp second)
  {
    return first.goods_id == second.goods_id;
  }
  
  public boolean isSameItem(Object first, Object second)
  {
    return isSameGoods((CollectGoodslistResp)first, (CollectGoodslistResp)second);
  }
  
  protected void loadData(int page)
  {
    this.request.page = page;
    this.request.httpData(this.context, new HttpCallback()
    {
      public void handleGoods(CollectGoodslistResp[] goods)
      {
        // A null array leaves the list and its loading state untouched.
        if (goods != null)
        {
          CollectGoodsFragment.this.goodsList = ((ArrayList)CollectionUtils.toList(goods));
          CollectGoodsFragment.this.onLoadSuccess(CollectGoodsFragment.this.goodsList);
        }
      }
      
      public void onGMFail(ResultModel result)
      {
        CollectGoodsFragment.this.onLoadFail(result);
        // on the first page this code means there is nothing collected
        if ((CollectGoodsFragment.this.currentPage.get() == 1) && (CollectGoodsFragment.this.listAdapter != null) && (result.code == 11112))
        {
          CollectGoodsFragment.this.listAdapter.clear();
          CollectGoodsFragment.this.showCollectEmpty();
          CollectGoodsFragment.this.onLoadComplete();
        }
      }
      
      public void onGMSuccess(Object data)
      {
        handleGoods((CollectGoodslistResp[])data);
      }
      
      public void onNetFail(ResultModel result)
      {
        // Reports the network error, then marks loading as complete.
        CollectGoodsFragment.this.onNetError();
        CollectGoodsFragment.this.onLoadComplete();
      }
    });
  }
  
  public void onEvent(CollectChangeEvent event)
  {
    // A null event, an empty id or a type other than 22 is ignored before anything is parsed.
    if ((event == null) || (StringUtils.isEmpty(event.id)) || (event.type != 22)) {
      return;
    }
    if (event.collected)
    {
      // A new collection reloads the list, since only the id is at hand and a full row cannot be
      // built from it.
      reload();
    }
    else
    {
      // Example: event.id "42" gives a probe with goods_id 42, and removeItem finds the matching
      // row through isSameGoods, which compares goods_id.
      CollectGoodslistResp goods = new CollectGoodslistResp();
      goods.goods_id = IdUtils.toInt(event.id);
      removeItem(goods);
    }
  }
  
  public void openDetail(CollectGoodslistResp goods, int position)
  {
    GoodsDetailsActivity.launch(this.context, goods.goods_id);
  }
  
  public void openItem(Object item, int position)
  {
    openDetail((CollectGoodslistResp)item, position);
  }
  
  public void unCollectItem(Object item, int position)
  {
    cancelCollect((CollectGoodslistResp)item, position);
  }
}
