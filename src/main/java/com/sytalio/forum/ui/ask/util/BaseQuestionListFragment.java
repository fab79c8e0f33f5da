/*
 * Base for pull-to-refresh question lists that shows items through AskBaseAdapter. setupViews
 * calls the initHeader hook, and onRequest passes the page to the abstract loadPage. Server code
 * 11112 shows the empty view with a "no more data" message. Every other server error and every
 * network error shows the no-network view.
 */
package com.sytalio.forum.ui.ask.util;

import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskBaseResp;
import com.sytalio.forum.ui.ask.adapter.AskBaseAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

public abstract class BaseQuestionListFragment extends BasePullToRefreshListFragment<AskBaseResp> {
	@Override
	public ArrayListAdapter<AskBaseResp> getListViewAdapter() {
		return new AskBaseAdapter(context);
	}

	@Override
	protected void setupViews(View view) {
		super.setupViews(view);
		initHeader();
	}

	/**
	 * Empty by default; subclasses add list header views here, and it runs once setupViews has
	 * finished.
	 */
	public void initHeader() {

	}

	/**
	 * Pull loading is stopped first, so a null result only ends the spinner and shows no state
	 * view.
	 */
	public void handleGmFail(ResultModel resultModel) {
		stopPullLoad(resultModel);
		if (resultModel != null) {
			// 11112: the server has no data for this request
			if (resultModel.code == 11112) {
				onLoadFailed(R.drawable.ic_empty, ResourceUtils.getString(R.string.no_more_data));
			} else {
				handleNetFail(resultModel);
			}
		}
	}

	public void handleNetFail(ResultModel netError) {
		loadNoNet();
	}

	@Override
	protected void onRequest(int page) {
		loadPage(page);
	}

	public abstract void loadPage(int page);
}
