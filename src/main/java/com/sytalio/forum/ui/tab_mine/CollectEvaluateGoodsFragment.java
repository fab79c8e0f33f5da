/*
 * Lists the user's collected evaluations, fetched one page at a time through a shared
 * EvaluateCollectReq, and opens an evaluation's detail screen when an item is clicked. Cancelling
 * sends an EdetailsCollectReq with collect set to 2 and, on success, removes the item locally.
 * CollectChangeEvent messages of type 23 keep the list in step with collect changes made
 * elsewhere: a new collect reloads the list, and an un-collect deletes the matching entry. Items
 * are matched by evaluation_id alone.
 */
package com.sytalio.forum.ui.tab_mine;

import android.view.View;
import android.widget.AbsListView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.IdUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DensityUtils;
import com.gm.lib.utils.ToastUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EdetailsCollectReq;
import com.sytalio.forum.entity.mine.EvaluateCollectModel;
import com.sytalio.forum.entity.mine.EvaluateCollectReq;
import com.sytalio.forum.event.CollectChangeEvent;
import com.sytalio.forum.ui.evaluate.EvaluateDetailActivity;
import com.sytalio.forum.ui.tab_mine.adapter.EvaluateCollectAdapter;
import com.sytalio.forum.ui.tab_mine.collect.BaseCollectListFragment;

import java.util.ArrayList;

public class CollectEvaluateGoodsFragment
  extends BaseCollectListFragment
{
  /**
   * Reused for every page; onRequest overwrites its page before each call.
   */
  EvaluateCollectReq request = new EvaluateCollectReq();
  
  public static CollectEvaluateGoodsFragment newInstance()
  {
    return new CollectEvaluateGoodsFragment();
  }
  
  public void cancelCollect(EvaluateCollectModel model, final int position)
  {
    EdetailsCollectReq collectReq = new EdetailsCollectReq();
    collectReq.evaluation_id = model.evaluation_id;
    collectReq.collect = 2;
    // On success this shows a toast and deletes the model from the list, without reloading from
    // the server.
    collectReq.httpData(this.context, new HttpCallback()
    {
      public void handleResult(ResultModel result)
      {
        ToastUtils.show(R.string.collect_cancel);
        CollectEvaluateGoodsFragment.this.delete(model);
      }
      
      public void onGMSuccess(Object data)
      {
        handleResult((ResultModel)data);
      }
    });
  }
  
  public ArrayListAdapter<EvaluateCollectModel> getListViewAdapter()
  {
    View header = new View(this.context);
    // Adds a transparent spacer 8 dp high above the first row, for example 24 px at density 3.
    header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.context, 8.0F)));
    header.setBackgroundColor(ResourceUtils.getColor(R.color.trans));
    this.listView.addHeaderView(header);
    return new EvaluateCollectAdapter(this.context);
  }
  
  public boolean isSameEvaluation(EvaluateCollectModel first, EvaluateCollectModel second)
  {
    // Only evaluation_id is compared, so a model that carries just an id matches the full entry in
    // the list.
    return first.evaluation_id == second.evaluation_id;
  }
  
  public boolean isEquals(Object first, Object second)
  {
    return isSameEvaluation((EvaluateCollectModel)first, (EvaluateCollectModel)second);
  }
  
  protected void onRequest(final int page)
  {
    // The base class handles the page first; then the shared request is sent for that page.
    super.onRequest(page);
    this.request.page = page;
    this.request.httpData(this.context, new HttpCallback()
    {
      public void handleModels(EvaluateCollectModel[] models)
      {
        // The returned array is turned into a list and passed to dealGetedData.
        ArrayList list = (ArrayList)CollectionUtils.toList(models);
        CollectEvaluateGoodsFragment.this.dealGetedData(list);
      }
      
      public void onGMFail(ResultModel result)
      {
        // On a server failure, the pull-load state is stopped with the result and the empty view
        // is refreshed.
        CollectEvaluateGoodsFragment.this.stopPullLoad(result);
        CollectEvaluateGoodsFragment.this.refreshEmpty();
      }
      
      public void onGMSuccess(Object data)
      {
        handleModels((EvaluateCollectModel[])data);
      }
      
      public void onNetFail(ResultModel result)
      {
        // A network failure shows the no-network state instead.
        CollectEvaluateGoodsFragment.this.loadNoNet();
      }
    });
  }
  
  public void onEvent(CollectChangeEvent event)
  {
    // Events of any other type are ignored here.
    if (event.type != 23) {
      return;
    }
    if (event.collected)
    {
      onRefresh();
    }
    else
    {
      EvaluateCollectModel model = new EvaluateCollectModel();
      // Builds a model holding only the id; because isSameEvaluation compares nothing else, that
      // is enough to identify the entry to delete.
      model.evaluation_id = IdUtils.toInt(event.id);
      delete(model);
    }
  }
  
  public void openDetail(EvaluateCollectModel model, int position)
  {
    EvaluateDetailActivity.launch(this.context, model.evaluation_id);
  }
  
  public void onItemClick(Object item, int position)
  {
    // These Object overloads cast and forward, so the items must be EvaluateCollectModel
    // instances, or a ClassCastException is thrown.
    openDetail((EvaluateCollectModel)item, position);
  }
  
  public void cancelCollect(Object item, int position)
  {
    cancelCollect((EvaluateCollectModel)item, position);
  }
}
