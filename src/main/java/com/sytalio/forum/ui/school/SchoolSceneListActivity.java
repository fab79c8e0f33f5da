/*
 * Paged list of hot scenes. onRequest sets the page on a single SceneListReq and sends it, and the
 * results go to the base list activity. A failure with code 11112 shows an empty view, and other
 * failures show the no-network view. Tapping a row logs an analytics event with the scene name,
 * then opens type 2 scenes in a web view and all other types in SchoolSceneActivity by sid.
 */
package com.sytalio.forum.ui.school;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.SceneItemModel;
import com.sytalio.forum.entity.school.SceneListReq;
import com.sytalio.forum.ui.school.adapter.SchoolSceneListAdapter;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class SchoolSceneListActivity extends BasePullToRefreshListActivity<SceneItemModel> {

    SceneListReq sceneListReq = new SceneListReq();

    public static void launch(Context context) {
        // The activity starts only when ActivityOnlyOneUtil.isOne() returns true; otherwise the
        // call does nothing.
        if (ActivityOnlyOneUtil.isOne()) {
            ActivityUtil.startActivity(context, SchoolSceneListActivity.class);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText(R.string.hot_scene);
        // A transparent selector removes the tap highlight on rows.
        listView.setSelector(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                SceneItemModel itemModel = (SceneItemModel) AdapterViewUtil.getItemModel(listView, position);
                // A null model ends the handling before any analytics event is logged.
                if (itemModel == null) {
                    return;
                }
                // The event SCHOOL_SCENE_ITEM_CLICK_COUNT carries scene_name as its value and is
                // sent before either screen is launched.
                AnalysisUtil.onEvent(mContext, "SCHOOL_SCENE_ITEM_CLICK_COUNT", itemModel.scene_name);
                if (itemModel.type == 2) {
                    WebviewActivity.launch(mContext, itemModel.scene_name, itemModel.url);
                } else {
                    SchoolSceneActivity.launch(mContext, itemModel.sid);
                }
            }
        });
    }

    @Override
    public ArrayListAdapter<SceneItemModel> getListViewAdapter() {
        return new SchoolSceneListAdapter(mContext);
    }


    @Override
    protected void onRequest(int page) {
        // Only the page is set; the same request object serves every page.
        sceneListReq.page = page;
        sceneListReq.httpData(mContext, new GMApiHandler<SceneItemModel[]>() {
            @Override
            public void onGMSuccess(SceneItemModel[] obj) {
                ArrayList<SceneItemModel> sceneItemModels = (ArrayList<SceneItemModel>) CollectionUtil.arrayToArrayList(obj);
                dealGetedData(sceneItemModels);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Pull loading stops first. Code 11112 then shows ic_empty with no_get_data, and
                // other codes fall back to the no-network view.
                stopPullLoad(resultModel);
                if (resultModel.code == 11112) {
                    onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.no_get_data));
                } else {
                    loadNoNet();
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // Network failures show the no-network view without calling stopPullLoad.
                loadNoNet();
            }
        });
    }
}
