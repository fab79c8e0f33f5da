/*
 * Builds the talent wall screen by fetching the list of talent types once the title is set, then
 * adding one TalentListFragment tab per type and setting up the pager. A failed fetch shows a
 * retry view, and its click repeats the same request.
 */
package com.sytalio.forum.ui.tab_find.wall;

import android.content.Context;
import android.view.View;

import com.gm.common.utils.ActivityUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.WellUserTypeReq;
import com.sytalio.forum.entity.find.WellUserTypeResp;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.CommonTabActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 达人墙
 */
public class TalentWallActivity extends CommonTabActivity {

	WellUserTypeReq wellUserTypeReq = new WellUserTypeReq();

	/**
	 * Starts the screen only when ActivityOnlyOneUtil.isOne() allows it; otherwise the call does
	 * nothing.
	 */
	public static void launch(Context context) {
		if (ActivityOnlyOneUtil.isOne()) {
			ActivityUtil.startActivity(context, TalentWallActivity.class);
		}
	}

	@Override
	protected void setupViews() {
		super.setupViews();
	}

	@Override
	public void initTitle() {
		super.initTitle();
		title_bar.setTitleText(R.string.find_hot_talent);
		// The type request is sent from initTitle, so it starts after title_bar exists, which
		// showLoading needs.
		req();
	}

	public void setData(WellUserTypeResp[] resps) {

		// 1: fixed tabs, 0: scrollable tabs
		if (resps.length <= 4) {
			// For example, three types give mode 1, and five types give mode 0.
			tabs.setTabMode(1);
		}else{
			tabs.setTabMode(0);
		}


		for (WellUserTypeResp resp : resps) {
			// Each type's id becomes its fragment's request filter and its desc the tab label.
			// setupPager runs only after all fragments are added.
			addFrag(TalentListFragment.getInstance(resp.id), resp.desc);
		}

		setupPager();
	}

	public void req() {
		showLoading(title_bar);

		wellUserTypeReq.httpData(mContext, new GMApiHandler<WellUserTypeResp[]>() {
			@Override
			public void onGMSuccess(WellUserTypeResp[] resp) {
				setData(resp);
				hidLoading();
			}

			@Override
			public void onNetFail(ResultModel model) {
				// Both failure paths show a retry view; its click is first handed to VdsAgent, and
				// then the type request is sent again.
				loadNoNet(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						req();
					}
				});
			}

			@Override
			public void onGMFail(ResultModel model) {
				loadGMFail(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						req();
					}
				});
			}
		});
	}

}
