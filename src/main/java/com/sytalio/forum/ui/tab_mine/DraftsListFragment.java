/*
 * Shows locally stored post drafts from the PostDrafts store in a pull-to-refresh list, always as
 * a single page. Tapping a draft starts uploading its images and records it as selectedDraft. When
 * an EditDraftEvent arrives, that draft is opened in the post editor. A long press asks for
 * confirmation and deletes the draft from the store. The fragment listens on the default EventBus
 * from onCreate to onDestroy, and a RefreshEvent reloads the list.
 */
package com.sytalio.forum.ui.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResUtils;
import com.gm.lib.utils.DialogUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.entity.club.PostDrafts;
import com.sytalio.forum.event.EditDraftEvent;
import com.sytalio.forum.event.RefreshEvent;
import com.sytalio.forum.ui.tab_club.EditPostActivity;
import com.sytalio.forum.ui.tab_club.task.ImageUploadTask;
import com.sytalio.forum.ui.tab_mine.adapter.DraftAdapter;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 草稿列表
 */

public class DraftsListFragment extends BasePullToRefreshListFragment<PostDraftModel> {

    /**
     * The draft last chosen for upload, which the EditDraftEvent handler opens; it is null until a
     * draft is tapped.
     */
    PostDraftModel selectedDraft;

    static DraftsListFragment newInstance() {
        return new DraftsListFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy mark the span in which the onEvent
        // methods are called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(RefreshEvent event) {
        refresh();
    }

    /**
     * 修改草稿
     */
    public void onEvent(EditDraftEvent event) {
        if (selectedDraft != null) {
            // Nothing opens if no draft has been tapped yet.
            EditPostActivity.launch(context, selectedDraft);
        }
    }

    @Override
    protected void loadPage(int i) {
        super.loadPage(i);

        // Drafts are local and not paged, so the page number is forced back to 1 whatever i is,
        // and every load shows the full list.
        pageNo.set(1);

        ArrayList<PostDraftModel> list = PostDrafts.getInstance().getPostDraftModels();
        // With no drafts, the rows are cleared and the draft-empty view is shown. onLoadFinish
        // runs in both cases, so loading state ends.
        if (CollectionUtils.isNotEmpty(list)) {
            onLoadSuccess(list);
        } else {
            adapter.clear();
            if (pageNo.get() == 1 && adapter != null && adapter.getCount() == 0) {
                showEmpty(R.drawable.search_empty, ResUtils.getString(R.string.draft_empty));
            }
        }

        onLoadFinish();
    }

    @Override
    public BaseListAdapter<PostDraftModel> createAdapter() {
        return new DraftAdapter(context);
    }

    public void uploadDraft(PostDraftModel draftModel) {
        ArrayList<String> images = draftModel.filterImages();
        // ImageUploadTask.reset is called before each new task. selectedDraft is set before
        // execute, so it is already in place for the EditDraftEvent handler.
        ImageUploadTask.reset();

        selectedDraft = draftModel;
        // Only the images that filterImages returns are uploaded, passed as an array argument.
        new ImageUploadTask(context).execute(CollectionUtils.toArray(images));
    }

    @Override
    protected void initListeners(View view) {
        super.initListeners(view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reports the click to the analytics agent before the draft is resolved.
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                PostDraftModel draft = (PostDraftModel) ListItemUtils.getItem(listView, i);
                if (draft != null) {
                    selectedDraft = draft;
                    uploadDraft(selectedDraft);
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                DialogUtils.showConfirm(context, "确定要删除吗", new DialogUtils.OnConfirmListener() {

                    @Override
                    public void onConfirm() {
                        // The draft is looked up again at confirm time from the captured position;
                        // a null result deletes nothing.
                        PostDraftModel draftModel = (PostDraftModel) ListItemUtils.getItem(listView, position);
                        if (draftModel != null) {
                            PostDrafts.getInstance().delete(draftModel);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // Returning true consumes the long press, so no item click, and hence no upload,
                // follows from the same gesture.
                return true;
            }
        });
    }
}
