/*
 * Lists questions found for a search subject, which newInstance stores in the arguments under
 * "KEY_SUBJECT" and getBundleData reads back. The base class calls loadPage with the page it
 * wants. loadPage fills the shared request with that page and subject and sends it. A non-empty
 * result goes to dealGetedData, and errors go to the base class failure handlers. initHeader puts
 * a search header above the list.
 */
package com.sytalio.forum.ui.ask.search;

import android.os.Bundle;
import android.view.View;

import com.gm.common.utils.CollectionUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskBaseResp;
import com.sytalio.forum.entity.ask.AskSearchReq;
import com.sytalio.forum.ui.ask.util.BaseQuestionListFragment;

import java.util.ArrayList;

public class AskSearchResultFragment extends BaseQuestionListFragment {
	public static AskSearchResultFragment newInstance(String subject) {

		Bundle args = new Bundle();
		args.putString("KEY_SUBJECT", subject);
		AskSearchResultFragment fragment = new AskSearchResultFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The same request object is reused for every page, and each loadPage call overwrites its page
	 * and subject.
	 */
	AskSearchReq searchRequest = new AskSearchReq();
	public String subject;

	@Override
	public void getBundleData(Bundle bundle) {
		super.getBundleData(bundle);
		subject = bundle.getString("KEY_SUBJECT");

	}

	@Override
	public void initHeader() {
		super.initHeader();
		// The header is inflated with a null parent and then attached through addHeaderView.
		View headerView = View.inflate(context, R.layout.ask_search_header_layout, null);
		listView.addHeaderView(headerView);
	}

	@Override
	public void loadPage(int page) {
		searchRequest.page = page;
		searchRequest.subject = subject;
		searchRequest.httpData(context, new HttpCallback<AskBaseResp[]>() {
			@Override
			public void onGMSuccess(AskBaseResp[] resp) {
				handleResult(resp);
			}

			public void handleResult(AskBaseResp[] resp) {
				// A null or empty result skips dealGetedData, so the list stays unchanged for that
				// page.
				ArrayList<AskBaseResp> list = (ArrayList<AskBaseResp>)CollectionUtils.arrayToList(resp);
				if (list != null && list.size() > 0) {
					dealGetedData(list);
				}
			}

			@Override
			public void onGMFail(ResultModel resultModel) {
				handleGmFail(resultModel);
			}

			@Override
			public void onNetFail(ResultModel netError) {
				handleNetFail(netError);

			}

			@Override
			public void onFinish() {
				onLoadFinish();
			}

		});
	}

}
