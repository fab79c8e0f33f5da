/*
 * Lists evaluation report drafts kept in the local EvaluateDrafts store, showing only those whose
 * uid matches the signed-in user. Each request reads the whole filtered store at once, so paging
 * is held at page 1. The list reloads on every resume and after each delete, a tap opens the draft
 * in the trial experience editor, and a confirmed long press removes it from the store.
 */
package com.sytalio.forum.ui.tab_mine.draft;

import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.DraftReportModel;
import com.sytalio.forum.entity.evaluate.EvaluateDrafts;
import com.sytalio.forum.ui.evaluate.trial.EditTrialExperienceActivity;
import com.sytalio.forum.ui.tab_mine.draft.adapter.ReportDraftPostAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class EvaluateDraftsFragment extends BasePullToRefreshListFragment<DraftReportModel> {

    public static EvaluateDraftsFragment getInstance() {
        return new EvaluateDraftsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * Builds a new list on each call and only reads the store's list; an empty store yields an
     * empty list.
     */
    public ArrayList<DraftReportModel> filter()
    {
        ArrayList<DraftReportModel> models = EvaluateDrafts.getInstance().getDraftModels();
        ArrayList<DraftReportModel> newModels = new ArrayList<DraftReportModel>();

        for (DraftReportModel model:models) {
            if(model.uid == UserUtil.getUid()) {
                newModels.add(model);
            }
        }

        return newModels;
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);

        // All drafts come back in one pass, so the page counter is reset and every load counts as
        // the first page.
        currentPage.set(1);

        ArrayList<DraftReportModel> models = filter();

        // When the list passes isListMoreOne it replaces the shown data; otherwise the adapter is
        // cleared and the draft-empty state is shown.
        if (CollectionUtil.isListMoreOne(models)) {
            dealGetedData(models);
        } else {
            mAdapter.clearData();

            if (currentPage.get() == 1 && mAdapter != null && mAdapter.getCount() == 0) {
                onLoadFailed(R.drawable.search_empty, ResUtil.getString(R.string.draft_empty));
            }
        }

        // Called on both branches so the base class ends the pending load.
        onLoadFinish();
    }

    @Override
    public ArrayListAdapter<DraftReportModel> getListViewAdapter() {
        return new ReportDraftPostAdapter(mContext);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                DraftReportModel item = (DraftReportModel) AdapterViewUtil.getItemModel(listView, position);
                if (item != null) {
                    EditTrialExperienceActivity.launch(mContext, item);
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
                        DraftReportModel item = (DraftReportModel) AdapterViewUtil.getItemModel(listView, position);
                        if(item != null) {
                            // A null item skips the delete, but the refresh still runs and
                            // re-reads the store.
                            EvaluateDrafts.getInstance().delete(item);
                        }

                        onRefresh();
                    }

                    @Override
                    public void onCancelClick()
                    {
                    }
                });
                // Returning true consumes the long press so the tap handler does not also open the
                // editor.
                return true;
            }
        });

    }
}
