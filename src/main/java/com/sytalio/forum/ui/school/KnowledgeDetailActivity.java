/*
 * Shows the detail of one knowledge entry. The entry id comes from the launching intent, a loading
 * popup is shown over the title bar, and the entry is requested from the server. On success the
 * title bar shows the entry's title, and a KnowledgeDetailFragment built from the filtered
 * response fills fl_container. On failure the popup shows an empty state or a no-network state,
 * and clicking the no-network state repeats the request. initView must run after the views are
 * bound, because it reads title_bar and the kid extra.
 */
package com.sytalio.forum.ui.school;

import android.content.Context;
import android.view.View;

import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.KnowledgeReq;
import com.sytalio.forum.entity.school.KnowledgeResp;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.LoadingPopView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_commom_fragment)
public class KnowledgeDetailActivity extends GMBaseActivity {

    @Extra
    long kid;

    @ViewById
    AbTitleBar title_bar;

    public KnowledgeReq knowledgeReq = new KnowledgeReq();
    LoadingPopView loadingPopView;

    public static void launch(Context mContext, long kid) {
        // Starts the activity only when ActivityOnlyOneUtil.isOne() allows it; otherwise the call
        // does nothing.
        if(ActivityOnlyOneUtil.isOne()){
            KnowledgeDetailActivity_.intent(mContext).kid(kid).start();
        }
    }

    @AfterViews
    void initView() {
        // kid must be copied into the request before the first reqKnowledgeDetail, which sends
        // knowledgeReq as it stands.
        knowledgeReq.kid = kid;
        title_bar.setLeftVisible();
        loadingPopView = new LoadingPopView(mContext);
        loadingPopView.showPop(title_bar);
        reqKnowledgeDetail();
    }

    /**
     * Also runs again from the retry click handlers; each run sends the same knowledgeReq, so kid
     * stays set without being copied again.
     */
    public void reqKnowledgeDetail() {
        knowledgeReq.httpData(mContext, new GMApiHandler<KnowledgeResp>() {
            @Override
            public void onGMSuccess(KnowledgeResp knowledgeResp) {
                title_bar.setTitleText(knowledgeResp.title);
                // filter() runs after the title is read and before the response is wrapped in the
                // fragment, so the fragment receives the filtered response.
                knowledgeResp.filter();
                FragmentUtil.addFragmentIntoActivity(KnowledgeDetailActivity.this,
                        KnowledgeDetailFragment.getInstance(knowledgeResp), R.id.fl_container);
                loadingPopView.gone();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // 11112: the server has no data for this request
                if (resultModel.code == 11112) {
                    loadingPopView.loadFailed(R.drawable.ic_empty, R.string.school_data_empty);
                } else {
                    // Any other failure code shows the no-network view. Clicking it switches the
                    // popup back to loading and repeats the whole request.
                    loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            loadingPopView.showLoading();
                            reqKnowledgeDetail();
                        }
                    });
                }

            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Server-reported failures get the same retry view as network failures, whatever
                // their code.
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        loadingPopView.showLoading();
                        reqKnowledgeDetail();
                    }
                });
            }
        });
    }
}
