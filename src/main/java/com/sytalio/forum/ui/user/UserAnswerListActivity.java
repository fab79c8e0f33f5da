/*
 * Shows a pull-to-refresh list of one user's answers, titled with a caption passed in at launch.
 * launch packs the title and user id into a bundle, getBundleData reads them back, setupViews puts
 * the title on the bar, and the base class calls onRequest for each page. Each request reuses one
 * AnswerListReq, fills in the user id and page, and passes the results to dealGetedData or to the
 * failure views. AskBaseAdapter draws the items.
 */
package com.sytalio.forum.ui.user;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskBaseResp;
import com.sytalio.forum.entity.user.AnswerListReq;
import com.sytalio.forum.ui.ask.adapter.AskBaseAdapter;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

import java.util.ArrayList;

public class UserAnswerListActivity extends BasePullToRefreshListActivity<AskBaseResp> {

    public static final String TITLE_EXTRA = "title";
    public static final String UID_EXTRA = "uid";
    String title = "";
    String uid = "-1";

    /**
     * Shared across pages; onRequest overwrites user_id and page before every call, so no earlier
     * page number is carried over.
     */
    AnswerListReq answerListReq = new AnswerListReq();

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        title = bundle.getString(TITLE_EXTRA, "");
        // A missing extra yields an empty string, which replaces the "-1" default above.
        uid = bundle.getString(UID_EXTRA, "");
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText(title);
    }

    @Override
    public ArrayListAdapter<AskBaseResp> getListViewAdapter() {
        return new AskBaseAdapter(mContext);
    }

    @Override
    protected void onRequest(final int page) {
        answerListReq.user_id = uid;
        answerListReq.page = page;
        answerListReq.httpData(mContext, new GMApiHandler<AskBaseResp[]>() {
            @Override
            public void onGMSuccess(AskBaseResp[] askBaseResps) {
                ArrayList<AskBaseResp> data = (ArrayList<AskBaseResp>) CollectionUtil.arrayToArrayList(askBaseResps);
                dealGetedData(data);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Pull state is stopped first on every failure. A non-null result with any other
                // code is shown as a network problem. A null result or the no-result code shows
                // the empty view only when page 1 failed; on later pages the load just ends.
                stopPullLoad(resultModel);
                // 11112: the server returned no result
                if (resultModel != null && resultModel.code != 11112) {
                    loadNoNet();
                } else if (currentPage.get() == 1) {
                    onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.no_get_data));
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }
        });
    }

    public static void launch(Context context, String title, String uid) {
        // Nothing starts when ActivityOnlyOneUtil.isOne() returns false.
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putString(TITLE_EXTRA, title);
            bundle.putString(UID_EXTRA, uid);
            ActivityUtil.startActivity(context, UserAnswerListActivity.class, bundle);
        }
    }
}
