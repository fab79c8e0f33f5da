/*
 * Shows a paged, pull-to-refresh list of school scenes. The base fragment calls getListViewAdapter
 * to create the adapter held in the public field, setupViews to add row clicks, and onRequest with
 * a page number. One request object is reused across pages, and only its page field changes before
 * each fetch. Results flow back through the callback into dealGetedData, and failures go to the
 * empty or error views.
 */
package com.sytalio.forum.ui.school;

import android.view.View;
import android.widget.AdapterView;

import com.gm.analytics.utils.AnalyticsUtils;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.SceneItemModel;
import com.sytalio.forum.entity.school.SceneListReq;
import com.sytalio.forum.ui.school.adapter.SchoolSceneListAdapter;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class SchoolSceneListFragment extends BasePullToRefreshListFragment<SceneItemModel> {
    public SchoolSceneListAdapter adapter;
    SceneListReq request = new SceneListReq();

    public static SchoolSceneListFragment newInstance() {
        return new SchoolSceneListFragment();
    }

    @Override
    public ArrayListAdapter<SceneItemModel> getListViewAdapter() {
        // Each call creates a new adapter and replaces the field, so the field holds the most
        // recently created one.
        adapter = new SchoolSceneListAdapter(context);
        return adapter;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // A transparent selector hides the default press highlight on rows.
        listView.setSelector(R.drawable.ic_transparent);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);

                // The position is resolved through ListItemUtils instead of being used directly as
                // an index. A null result ends the click after the analytics agent call.
                SceneItemModel item = (SceneItemModel) ListItemUtils.getItem(listView, position);
                if (item == null) return;

                // Logs the click, with the scene name as the event value, before navigating.
                AnalyticsUtils.onEvent(context, "SCHOOL_SCENE_ITEM_CLICK_COUNT", item.scene_name);

                // type 2 scenes are opened as web pages
                if (item.type == 2) {
                    WebviewActivity.launch(context, item.scene_name, item.url);
                } else {
                    // Any type other than 2 opens the native scene screen by sid.
                    SchoolSceneActivity.launch(context, item.sid);
                }
            }
        });
    }

    @Override
    protected void onRequest(int page) {
        // Only page changes between calls; the request's other fields keep whatever values they
        // already have.
        request.page = page;
        request.httpData(context, new HttpCallback<SceneItemModel[]>() {
            @Override
            public void onGMSuccess(SceneItemModel[] list) {
                showModels(list);
            }

            public void showModels(SceneItemModel[] list) {
                // The cast needs CollectionUtils.toList to return an ArrayList; dealGetedData then
                // passes the rows on to the base list handling.
                ArrayList<SceneItemModel> data = (ArrayList<SceneItemModel>) CollectionUtils.toList(list);
                dealGetedData(data);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // The pull state is stopped first, so the refresh indicator ends whichever branch
                // follows. Code 11112 shows the empty-data image and message; any other code shows
                // the error view.
                stopPullLoad(result);

                if (result.code == 11112) {
                    onLoadFailed(R.drawable.ic_empty, ResourceUtils.getString(R.string.no_get_data));
                } else {
                    showErrorView();
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                // A network failure always shows the error view.
                showErrorView();
            }
        });
    }
}
