/*
 * Pull-to-refresh list fragment for the school screens. It turns on header dividers and turns off
 * footer dividers, marks loading finished when its view is destroyed, and picks the failure prompt
 * from a result model.
 */
package com.sytalio.forum.ui.school;

import android.view.View;

import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

public abstract class SchoolBasePullFragment<T> extends BasePullToRefreshListFragment<T> {

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onLoadFinish();
        isFinished.set(true);
        currentPage.set(-1);
    }

    public void showResultError(ResultModel model) {
        stopPullLoad(model);
        // Only result code 11112 gets the empty-data text; any other code, or a null model, gets
        // the server-error text under the same icon.
        if (model != null && model.code == 11112) {
            onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.school_data_empty));
        } else {
            onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.school_server_error));
        }
    }
}
