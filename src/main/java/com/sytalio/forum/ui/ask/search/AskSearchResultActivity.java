/*
 * Paged list of questions that match one keyword. launch puts the keyword in the bundle,
 * getBundleData reads it into mSubject, and each onRequest call sends searchReq with that keyword
 * and the page number. Results feed the base pull-to-refresh list through AskBaseAdapter. Failures
 * are routed to the empty-state or no-network views, and onFinish hands control back to
 * onLoadFinish.
 */
package com.sytalio.forum.ui.ask.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskBaseResp;
import com.sytalio.forum.entity.ask.AskSearchReq;
import com.sytalio.forum.ui.ask.adapter.AskBaseAdapter;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

import java.util.ArrayList;

public class AskSearchResultActivity extends BasePullToRefreshListActivity<AskBaseResp> {

    public static final String KEY_SUBJECT = "KEY_SUBJECT";
    String mSubject;

    /**
     * One request object is reused for every page; only page and subject are overwritten before
     * each call.
     */
    AskSearchReq searchReq = new AskSearchReq();

    public static void launch(Context c, String subject) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SUBJECT, subject);
        ActivityUtil.startActivity(c, AskSearchResultActivity.class, bundle);
    }

    @Override
    public ArrayListAdapter<AskBaseResp> getListViewAdapter() {
        return new AskBaseAdapter(mContext);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mSubject = bundle.getString(KEY_SUBJECT);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText(ResUtil.getString(R.string.ask_search_title));
    }

    @Override
    protected void addHeader() {
        super.addHeader();
        View header = View.inflate(mContext, R.layout.ask_search_header_layout, null);
        // Adds the search header as a list header view, so it sits above the question rows.
        listView.addHeaderView(header);
    }

    @Override
    protected void onRequest(final int page) {
        super.onRequest(page);

        searchReq.page = page;
        searchReq.subject = mSubject;
        searchReq.httpData(mContext, new GMApiHandler<AskBaseResp[]>() {
            @Override
            public void onGMSuccess(AskBaseResp[] askBaseResp) {
                ArrayList<AskBaseResp> list = (ArrayList<AskBaseResp>) CollectionUtil.arrayToArrayList(askBaseResp);
                // A null or empty array is not passed to dealGetedData, so the list is left as it
                // was for that page.
                if (list != null && list.size() > 0) {
                    dealGetedData(list);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                baseOnLoadFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                baseOnLoadNoNet(resultModel);
            }

            @Override
            public void onFinish() {
                onLoadFinish();
            }
        });
    }

    public void baseOnLoadFail(ResultModel resultModel) {
        stopPullLoad(resultModel);
        if (resultModel != null) {
            // Code 11112 shows the empty icon with the no_more_data text. Any other code falls
            // through to the no-network view, and a null model gets only stopPullLoad.
            if (resultModel.code == 11112) { // 没有更多的数据了
                onLoadFailed(R.drawable.ic_empty,
                        ResUtil.getString(R.string.no_more_data));
            } else {
                baseOnLoadNoNet(resultModel);
            }
        }
    }

    public void baseOnLoadNoNet(ResultModel resultModel) {
        loadNoNet();
    }
}
