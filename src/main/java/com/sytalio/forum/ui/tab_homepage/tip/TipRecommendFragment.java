/*
 * Pull-to-refresh list of editor recommendations. setupViews sets the species filter from the pet
 * held by BaseRecommendFragment. Each onRequest fills in the page and user id and sends the
 * request. Responses are filtered to editor recommendations, and a page with none of them is
 * treated as the no-more-data case.
 */
package com.sytalio.forum.ui.tab_homepage.tip;

import android.view.View;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.UserHelper;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.EditorListReq;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.ui.tab_homepage.adapter.RecommendAdapter;
import com.sytalio.forum.ui.tab_homepage.recommend.BaseRecommendFragment;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;

/**
 * 小编建议列表
 */
public class TipRecommendFragment extends BasePullToRefreshListFragment<PetRecommendResp> {
    RecommendAdapter adapter;

    public static TipRecommendFragment newInstance() {
        return new TipRecommendFragment();
    }

    @Override
    public RecommendAdapter getListViewAdapter() {
        adapter = new RecommendAdapter(context, 3);
        return adapter;
    }

    EditorListReq requestParams = new EditorListReq();

    /**
     * The species id is 0 when no pet is set. It is updated only when this method runs, so a later
     * change of pet is ignored until it runs again.
     */
    public void updateSpeciesId() {
        if (BaseRecommendFragment.currentPet == null) {
            requestParams.species_id = 0L;
        } else {
            requestParams.species_id = BaseRecommendFragment.currentPet.dog_species;
        }
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        updateSpeciesId();
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // The same request object is reused, so page and uid are overwritten on every call.
        requestParams.page = page;
        requestParams.uid = UserHelper.getUid();
        requestParams.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object obj) {
                handleSuccess((PetRecommendResp[]) obj);
            }

            public void handleSuccess(PetRecommendResp[] list) {
                ArrayList<PetRecommendResp> postList = new ArrayList<PetRecommendResp>();
                for (PetRecommendResp resp : list) {
                    if (resp.isEditorRecommend()) {
                        postList.add(resp);
                    }
                }
                // A page whose items are all filtered out, e.g. 10 items with no editor
                // recommendation, goes down the failure path with code 11112.
                if (CollectionUtils.isNotEmpty(postList)) {
                    TipRecommendFragment.this.dealGetedData(postList);
                } else {
                    onGMFail(new ResultModel(11112, "没有更多数据"));
                }
            }

            @Override
            public void onGMFail(ResultModel r) {
                TipRecommendFragment.this.stopPullLoad(r);
                // Code 11112 shows the empty icon with the no-more-data text; a null result or any
                // other code is shown as no network.
                if (r != null && r.code == 11112) {
                    TipRecommendFragment.this.onLoadFailed(R.drawable.ic_empty, ResourceUtils.getString(R.string.no_more_data));
                } else {
                    TipRecommendFragment.this.loadNoNet();
                }
            }

            @Override
            public void onNetFail(ResultModel netError) {
                TipRecommendFragment.this.loadNoNet();
            }
        });
    }
}
