/*
 * Lists the user's free questions as a pull-to-refresh list and opens the matching detail page
 * when a row is tapped. One request object is kept for the life of the screen, and only its page
 * field changes before each call. Results go to the base paging handler. A code other than 11112
 * shows the no-network state, and an empty first page shows a no-more-data message.
 */
package com.sytalio.forum.ui.ask.mine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.mine.MyFreeAskModel;
import com.sytalio.forum.entity.ask.mine.MyFreeAskReq;
import com.sytalio.forum.ui.ask.mine.adapter.MyFreeAskAdapter;
import com.sytalio.forum.ui.ask.util.AskWebUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MyFreeAskActivity extends BasePullToRefreshListActivity<MyFreeAskModel> {

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, MyFreeAskActivity.class);
    }

    /**
     * Reused for every page. Only page is rewritten in onRequest, so any other field set on it
     * carries over between requests.
     */
    MyFreeAskReq freeAskReq = new MyFreeAskReq();

    @Override
    protected void setupViews() {
        super.setupViews();

        // The title bar comes from the base activity and is configured after super.setupViews.
        title_bar.setLeftVisible();
        title_bar.setTitleText(R.string.my_free_ask);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                MyFreeAskModel model = (MyFreeAskModel) AdapterViewUtil.getItemModel(parent, position);
                // A position without a model ends the click without navigating.
                if (model == null) {
                    return;
                }

                // A value of 2 opens the charged-question detail by numeric id. Any other value
                // opens the free-question page, with the id converted to a string.
                if (model.expert_or_bestvet == 2) {
                    AskWebUtil.launchChargeAskDetail(mContext, model.id);
                } else {
                    //跳转公有问吧的提问
                    AskWebUtil.launchFreeAskDetailUrl(mContext, model.id + "");
                }
            }
        });

        // A transparent 8dp divider gives spacing between cards.
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        listView.setDividerHeight(GMViewUtil.dip2px(mContext, 8));
    }

    @Override
    public ArrayListAdapter<MyFreeAskModel> getListViewAdapter() {

        return new MyFreeAskAdapter(mContext);
    }

    @Override
    protected void onRequest(int pageIndex) {
        // The base request runs first, and then the shared request is sent with the new page
        // index.
        super.onRequest(pageIndex);
        freeAskReq.page = pageIndex;


        freeAskReq.httpData(mContext, new GMApiHandler<MyFreeAskModel[]>() {
            @Override
            public void onGMSuccess(MyFreeAskModel[] myFreeAskModels) {
                dealGetedData(array2List(myFreeAskModels));
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Example: code 500 shows the no-network state. Code 11112 or a null result on
                // page 1 clears the list and shows no-more-data. The same on page 2 shows the
                // no-network message while keeping the loaded rows.
                if (result != null && result.code != 11112) {
                    loadNoNet();
                } else {
                    if (currentPage.get() == 1) {
                        mAdapter.clearData();
                        onLoadFailed(R.drawable.ic_empty, "没有更多数据");
                    } else {
                        onLoadFailed(R.drawable.ic_empty, getString(R.string.error_no_net));
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // Unlike onGMFail, this handler shows the no-network state on any page and does
                // not call super.
                loadNoNet();
            }

        });
    }
}
