/*
 * Fetches one of the "my questions" lists page by page for BaseQuestionListFragment. newInstance
 * stores the list type in the arguments and getBundleData reads it back. loadPage then picks the
 * request for that type and hands the rows, or the failure state, back to the base class.
 */
package com.sytalio.forum.ui.ask;

import android.os.Bundle;

import com.gm.common.utils.ArrayUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskBaseResp;
import com.sytalio.forum.entity.ask.MyQuestionReq;
import com.sytalio.forum.entity.ask.MyQuestionViewedReq;
import com.sytalio.forum.ui.ask.util.BaseQuestionListFragment;

import java.util.ArrayList;

/**
 * 我的提问列表
 */
public class MyAskListFragment extends BaseQuestionListFragment {

    public static final String KEY_TYPE = "key_type";
    public int listType; // 列表类型

    // 本页面请求公用该对象
    MyQuestionViewedReq viewedRequest = new MyQuestionViewedReq();
    MyQuestionReq request = new MyQuestionReq();

    public static MyAskListFragment newInstance(int type) {
        MyAskListFragment fragment = new MyAskListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads KEY_TYPE from the bundle it is given; a missing key yields 0.
     */
    @Override
    public void getBundleData(Bundle savedInstanceState) {
        super.getBundleData(savedInstanceState);
        listType = savedInstanceState.getInt(KEY_TYPE);
    }

    @Override
    public void loadPage(int pageNum) {
        // Type 4 uses viewedRequest, which carries no type. Every other value goes through request
        // with the type set. Both objects are reused across calls, so only page and type are
        // rewritten.
        if (4 == listType) {
            viewedRequest.page = pageNum;
            loadList(viewedRequest);
        } else {
            request.page = pageNum;
            request.type = listType;
            loadList(request);
        }
    }

    private void loadList(AbsGMRequest req) {
        GMNetRequest.getInstance().post(context, req, new GMApiHandler() {

            @Override
            public void onGMSuccess(Object result) {
                onResponse((AskBaseResp[]) result);
            }

            public void onResponse(AskBaseResp[] askResp) {
                // A null list skips dealGetedData and leaves the current rows as they are.
                ArrayList<AskBaseResp> list = (ArrayList<AskBaseResp>) ArrayUtils.toList(askResp);
                if (list != null) {
                    dealGetedData(list);
                }
            }

            @Override
            public void onGMFail(ResultModel errorInfo) {
                stopPullLoad(errorInfo);
                // Code 11112 on the first page shows the empty-state picture and the no-more-data
                // text. On later pages only stopPullLoad runs.
                if(errorInfo.code ==11112 && currentPage.get() == 1){
                    onLoadFailed(R.drawable.ic_empty, ResourceUtils.getString(R.string.no_more_data));
                }
            }

            // A network failure switches to the base class's no-network state.
            @Override
            public void onNetFail(ResultModel errorResponse) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                onLoadFinish();
            }
        });
    }
}
