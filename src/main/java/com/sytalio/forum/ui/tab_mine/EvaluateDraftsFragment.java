/*
 * Lists the current user's saved trial-report drafts from the EvaluateDrafts store as one unpaged
 * page, and reloads each time the fragment resumes. Tapping a draft opens it in the
 * trial-experience editor; a confirmed long press deletes it from the store and reloads.
 */
package com.sytalio.forum.ui.tab_mine;

import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResUtils;
import com.gm.lib.utils.DialogUtils;
import com.gm.lib.utils.UserHelper;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.DraftReportModel;
import com.sytalio.forum.entity.evaluate.EvaluateDrafts;
import com.sytalio.forum.ui.evaluate.trial.EditTrialExperienceActivity;
import com.sytalio.forum.ui.tab_mine.adapter.EvaluateDraftAdapter;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 试用报告草稿
 */
public class EvaluateDraftsFragment extends BasePullToRefreshListFragment<DraftReportModel> {

    public static EvaluateDraftsFragment newInstance() {
        return new EvaluateDraftsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up drafts added, changed or removed while another screen
        // was in front, such as the editor opened from this list.
        refresh();
    }

    /**
     * Keeps only drafts whose uid equals the logged-in user id, in store order. Example: stored
     * uids 7, 9 and 7 with user 7 give two drafts. An empty store gives an empty list.
     */
    public ArrayList<DraftReportModel> getUserDrafts(){
        ArrayList<DraftReportModel> allDrafts = EvaluateDrafts.getInstance().getDraftModels();
        ArrayList<DraftReportModel> userDrafts = new ArrayList<DraftReportModel>();
        for(DraftReportModel report : allDrafts){
            if(report.uid == UserHelper.getUserId()){
                userDrafts.add(report);
            }
        }

        return userDrafts;
    }

    @Override
    protected void loadPage(int i) {
        super.loadPage(i);

        // Forced to page 1 regardless of i, since the whole filtered list is shown at once.
        pageNo.set(1);

        ArrayList<DraftReportModel> list = getUserDrafts();
        // When the user has no drafts, the rows are cleared and the draft-empty view is shown.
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
    public BaseListAdapter<DraftReportModel> createAdapter() {
        return new EvaluateDraftAdapter(context);
    }

    @Override
    protected void initListeners(View view) {
        super.initListeners(view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                DraftReportModel draft = (DraftReportModel) ListItemUtils.getItem(listView, i);
                if (draft != null) {
                    // Editing happens in the editor screen; the list reloads through onResume when
                    // the user comes back.
                    EditTrialExperienceActivity.launch(context,draft);
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                DialogUtils.showConfirm(context, "确定要删除吗", new DialogUtils.OnConfirmListener() {

                    @Override
                    public void onConfirm() {
                        DraftReportModel draftModel = (DraftReportModel) ListItemUtils.getItem(listView, position);
                        if (draftModel != null) {
                            EvaluateDrafts.getInstance().delete(draftModel);
                        }
                        // The reload runs even when the captured position resolves to no draft.
                        refresh();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // Returning true consumes the press, so the editor does not also open from the
                // same gesture.
                return true;
            }
        });
    }
}
