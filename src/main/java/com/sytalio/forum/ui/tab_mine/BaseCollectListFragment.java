/*
 * Base list fragment for collected items: a normal click opens the item, and a long click asks
 * before removing it from the collection. Subclasses decide sameness, opening and the server-side
 * cancel. They then call removeItem or removeItemAt, which drop the row from listAdapter and
 * switch to the empty view once nothing is left. The fragment stays on the default EventBus from
 * onCreate to onDestroy, so subclass onEvent handlers receive events.
 */
package com.sytalio.forum.ui.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.utils.DialogUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.fragment.LazyPullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

public abstract class BaseCollectListFragment<T>
  extends LazyPullToRefreshListFragment<T>
  implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  protected void initViews(View view)
  {
    super.initViews(view);
    this.listView.setOnItemLongClickListener(this);
    this.listView.setOnItemClickListener(this);
  }
  
  public void confirmCancel(final T item, final int position)
  {
    // Confirming hands the item and position to unCollectItem. Cancelling only dismisses the
    // dialog, so nothing changes.
    DialogUtils.showConfirm(this.context, ResourceUtils.getString(R.string.cancel_collect_shop), new DialogUtils.OnDialogClickListener()
    {
      public void onConfirm()
      {
        BaseCollectListFragment.this.unCollectItem(item, position);
      }
      
      public void onCancel()
      {
        DialogUtils.dismiss();
      }
    });
  }
  
  // a long click asks to cancel the collection, a normal click opens the item
  public void dispatchItemAction(AdapterView<?> parent, int position, boolean longClick)
  {
    Object item = ListItemUtils.getItem(parent, position);
    if (item != null) {
      if (longClick) {
        confirmCancel((T)item, position);
      } else {
        openItem((T)item, position);
      }
    }
  }
  
  public int findItemIndex(T item)
  {
    // A linear scan with isSameItem, so a probe object carrying just an id can find the full row.
    // Returns -1 when nothing matches or the list is empty.
    int size = this.listAdapter.getList().size();
    for (int i = 0;; i++)
    {
      if (i >= size) {
        return -1;
      }
      if (isSameItem(item, this.listAdapter.getList().get(i))) {
        return i;
      }
    }
  }
  
  public abstract boolean isSameItem(T first, T second);
  
  @Instrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    VdsAgent.onItemClick(this, parent, view, position, id);
    dispatchItemAction(parent, position, false);
  }
  
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    dispatchItemAction(parent, position, true);
    // Returning true consumes the long press, so onItemClick is not also triggered for it.
    return true;
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
  
  public abstract void openItem(T item, int position);
  
  public void removeItem(T item)
  {
    removeItemAt(findItemIndex(item));
  }
  
  public void removeItemAt(int position)
  {
    if (this.listAdapter == null) {
      return;
    }
    this.listAdapter.remove(position);
    if (!CollectionUtils.isNotEmpty(this.listAdapter.getList())) {
      showCollectEmpty();
    }
  }
  
  public void showCollectEmpty()
  {
    showEmptyState(R.drawable.search_empty, ResourceUtils.getString(R.string.collect_empty));
  }
  
  public void showEmptyState(int imageRes, String message)
  {
    // The empty view appears only when an adapter exists and holds no rows, so a call while items
    // remain does nothing.
    if ((this.listAdapter == null) || (!this.listAdapter.isEmpty())) {
      return;
    }
    showEmptyView(imageRes, message);
  }
  
  public abstract void unCollectItem(T item, int position);
}
