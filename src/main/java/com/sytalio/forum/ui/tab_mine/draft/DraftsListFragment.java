/*
 * Shows the user's server-stored post drafts in a pull-to-refresh list, loading one page per
 * request through PostDraftReq and passing results to the base class. A tap only remembers the
 * draft; the editor opens later, when an EditImagePostImageEvent arrives on the EventBus, so the
 * tap must come before that event. A PostDraftUpdateEvent reloads the list. Registration with the
 * default bus lasts from onCreate to onDestroy.
 */
package com.sytalio.forum.ui.tab_mine.draft;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.entity.club.PostDraftReq;
import com.sytalio.forum.event.EditImagePostImageEvent;
import com.sytalio.forum.event.PostDraftUpdateEvent;
import com.sytalio.forum.ui.tab_club.EditPostActivity;
import com.sytalio.forum.ui.tab_club.NewEditPostActivity;
import com.sytalio.forum.ui.tab_mine.draft.adapter.DraftPostAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DraftsListFragment extends BasePullToRefreshListFragment<PostDraftModel>
{
    /**
     * Returns a fresh fragment on each call, not a shared one.
     */
    static  DraftsListFragment getInstance(){
        return new DraftsListFragment();
    }

    /**
     * Last draft tapped in the list; it stays null until a tap resolves an item.
     */
    PostDraftModel postDraftModel;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Any draft change reported on the bus restarts loading through the refresh path.
     */
    public void onEvent(PostDraftUpdateEvent event)
    {
        onRefresh();
    }

    public void onEvent(EditImagePostImageEvent event)
    {
        if (postDraftModel != null)
        {
            // Drafts with message_type 1 open the new editor by thread tid and draft id; every
            // other type hands the whole model to the older editor.
            if (postDraftModel.message_type == 1)
            {
                NewEditPostActivity.launchDraft(mContext, postDraftModel.tid, postDraftModel.id);
            }
            else
            {
                EditPostActivity.launchDraft(mContext, postDraftModel);
            }
        }
    }

    @Override
    protected void onRequest(int page)
    {
        PostDraftReq req = new PostDraftReq();
        req.page = page;
        req.httpData(mContext, new GMApiHandler<PostDraftModel[]>()
        {
            @Override
            public void onGMSuccess(PostDraftModel[] result)
            {
                // The array is converted to an ArrayList so dealGetedData can take it.
                ArrayList<PostDraftModel> postModels = (ArrayList<PostDraftModel>) CollectionUtil.arrayToArrayList(result);
                dealGetedData(postModels);
            }

            @Override
            public void onGMFail(ResultModel result)
            {
                // 11112: the server returned no data
                if(result == null || result.code == 11112)
                {
                    // On the first page, a null result or code 11112 shows the empty state with a
                    // no-more-data message.
                    if (currentPage.get() == 1)
                    {
                        onLoadFailed(R.drawable.ic_empty, "没有更多数据");
                    }
                    else
                    {
                        // On later pages, code 11112 means the list is exhausted, so both pull and
                        // scroll loading are switched off to stop further page requests, while a
                        // null result shows the no-network message instead. For example, page 3
                        // failing with 11112 disables loading, but page 3 with a null result
                        // leaves it enabled.
                        if(result != null && result.code == 11112)
                        {
                            refreshListView.setPullLoadEnabled(false);
                            refreshListView.setScrollLoadEnabled(false);

                            onLoadFailed(R.drawable.ic_empty, "没有更多数据");
                        }
                        else
                        {
                            onLoadFailed(R.drawable.ic_empty, getString(R.string.error_no_net));
                        }
                    }
                }
                else
                {
                    // Any other error code falls back to the no-network view.
                    loadNoNet();
                }
            }

            @Override
            public void onNetFail(ResultModel result)
            {
                super.onNetFail(result);

                onLoadFailed(R.drawable.ic_empty, getString(R.string.error_no_net));
            }
        });
    }

    @Override
    public ArrayListAdapter<PostDraftModel> getListViewAdapter()
    {
        return new DraftPostAdapter(mContext);
    }

    @Override
    protected void setupViews(View view)
    {
        super.setupViews(view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The clicked position is turned into its model through AdapterViewUtil; a null
                // model leaves the stored draft unchanged.
                PostDraftModel item = (PostDraftModel) AdapterViewUtil.getItemModel(listView, position);
                if (item != null)
                {
                    postDraftModel = item;
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
            {
                GMAlertDialogUtil.showAlertDialog(mContext, "确定要删除吗", new GMAlertDialogUtil.IOnAlertButtonClickedListener()
                {
                    @Override
                    public void onSureClick()
                    {
                        PostDraftModel item = (PostDraftModel) AdapterViewUtil.getItemModel(listView, position);
                    }

                    @Override
                    public void onCancelClick()
                    {
                    }
                });
                // Returning true consumes the long press so no item click follows it.
                return true;
            }
        });
    }
}
