package com.sytalio.forum.ui.ask.util;

import android.view.View;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskBaseResp;
import com.sytalio.forum.ui.ask.adapter.AskQuestionAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

/**
 * Question list base: supplies the question adapter, a header hook and shared failure handling.
 */
public abstract class BaseQuestionListFragment extends BasePullToRefreshListFragment<AskBaseResp> {
	@Override
	public BaseListAdapter<AskBaseResp> createAdapter() {
		return new AskQuestionAdapter(context);
	}

	@Override
	protected void onViewCreated(View view) {
		super.onViewCreated(view);
		// Runs after super.onViewCreated so subclasses can reach listView when adding headers.
		initHeader();
	}

	/**
	 * Hook for subclasses; adds no header by default.
	 */
	public void initHeader() {

	}

	public void handleGmFail(ResultModel resultModel) {
		// Loading is hidden even when resultModel is null; nothing else happens in that case.
		hideLoading(resultModel);
		if (resultModel != null) {
			// 11112: the server has no data for this request
			if (resultModel.code == 11112) {
				showEmptyView(R.drawable.ic_empty, ResourceUtils.getString(R.string.no_more_data));
			} else {
				// Any other server code shows the same view as a network failure.
				handleNetFail(resultModel);
			}
		}
	}

	public void handleNetFail(ResultModel netError) {
		showNetError();
	}

	@Override
	protected void onLoadPage(int page) {
		loadPage(page);
	}

	public abstract void loadPage(int page);
}
