/*
 * Lists a user's answers in a pull-to-refresh list, fetched one page at a time with a reused
 * AnswerListReq and shown through AskBaseAdapter. newInstance stores the user id under "KEY",
 * getBundleData reads that key back, and onRequest copies the id and the page number into the
 * request before each call.
 */
package com.sytalio.forum.ui.user;

import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskBaseResp;
import com.sytalio.forum.entity.user.AnswerListReq;
import com.sytalio.forum.ui.ask.adapter.AskBaseAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class UserAnswerListFragment extends BasePullToRefreshListFragment<AskBaseResp> {

    public String userId;
    AnswerListReq request = new AnswerListReq();

    public static UserAnswerListFragment newInstance(String userId) {
        UserAnswerListFragment f = new UserAnswerListFragment();
        Bundle b = new Bundle();
        b.putString("KEY", userId);
        f.setArguments(b);
        return f;
    }

    @Override
    public void getBundleData(Bundle savedInstanceState) {
        super.getBundleData(savedInstanceState);
        userId = savedInstanceState.getString("KEY");
    }


    @Override
    public ArrayListAdapter<AskBaseResp> getListViewAdapter() {
        return new AskBaseAdapter(context);
    }

    @Override
    protected void onRequest(final int page) {
        // The request object is shared across calls, so user_id and page are overwritten on every
        // page load.
        request.user_id = userId;
        request.page = page;
        request.httpData(context, new HttpCallback<AskBaseResp[]>() {
            @Override
            public void onGMSuccess(AskBaseResp[] data) {
                ArrayList<AskBaseResp> list = (ArrayList<AskBaseResp>) CollectionUtils.toList(data);
                dealGetedData(list);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);

                // Any code other than 11112 shows the empty icon alone; code 11112 or a null
                // result shows the no-data message, but only on page 1. For example, code 500 on
                // page 2 still shows the icon, while 11112 on page 2 only stops the pull.
                if (resultModel != null && resultModel.code != 11112) {
                    onLoadFailed(R.drawable.ic_empty);
                } else {
                    if (currentPage.get() == 1) {
                        onLoadFailed(R.drawable.ic_empty, ResourceUtils.getString(R.string.no_get_data));
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }
        });
    }

}
