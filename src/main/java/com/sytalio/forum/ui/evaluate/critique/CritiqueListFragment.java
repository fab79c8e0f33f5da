/*
 * Paged list of the comments on one evaluation, where tapping a row opens that comment's detail
 * screen. The evaluation id comes from the arguments into a request object that lives as long as
 * the fragment. Each onRequest only changes the page number and sends the request. Results go to
 * dealGetedData, a network failure shows the no-network state, and a server failure shows the
 * empty state.
 */
package com.sytalio.forum.ui.evaluate.critique;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EdetailsCommentModel;
import com.sytalio.forum.entity.evaluate.EdetailsCommentReq;
import com.sytalio.forum.ui.evaluate.adapter.EvaluateDetailCommentAdapter;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class CritiqueListFragment extends BasePullToRefreshListFragment<EdetailsCommentModel> {
    /**
     * Shared by all pages; only page changes between calls, and evaluation_id is set once from the
     * arguments.
     */
    EdetailsCommentReq request = new EdetailsCommentReq();

    public static CritiqueListFragment newInstance(int evaluationId) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_ID", evaluationId);
        CritiqueListFragment fragment = new CritiqueListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also attaches the row click listener, so listView must already exist when the base class
     * asks for the adapter.
     */
    @Override
    public ArrayListAdapter<EdetailsCommentModel> getListViewAdapter() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                EdetailsCommentModel model = (EdetailsCommentModel) ListItemUtils.getItem(parent, position);
                // getItem may return null, for example for a row that is not backed by a model;
                // such taps are ignored.
                if(model != null) {
                    CritiqueDetailActivity.launch(context, model.ecomment_id);
                }
            }
        });

        return new EvaluateDetailCommentAdapter(context);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // If KEY_ID is missing, Bundle.getInt returns 0, so evaluation_id becomes 0.
        request.evaluation_id = bundle.getInt("KEY_ID");
    }

    @Override
    protected void onRequest(int nextPage) {
        // The base onRequest runs first, then the page is set just before sending; for example,
        // asking for page 3 sends evaluation_id unchanged and page=3.
        super.onRequest(nextPage);
        request.page = nextPage;
        request.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object result) {
                handleModels((EdetailsCommentModel[]) result);

            }

            public void handleModels(EdetailsCommentModel[] result) {
                // The cast requires arrayToList to return an ArrayList.
                ArrayList<EdetailsCommentModel> list = (ArrayList<EdetailsCommentModel>) CollectionUtils.arrayToList(result);
                dealGetedData(list);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                loadNoNet();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // Ends the pull/load state before showing the empty image and the no-data text.
                stopPullLoad(resultModel);
                onLoadFailed(R.drawable.ic_empty, getString(R.string.club_type_no_data));
            }

        });
    }
}
