/*
 * Shows one sub-scene's posts as a pull-to-refresh list inside the scene screen's view pager.
 * getInstance packs the two ids into the arguments, and getBundleData turns them into a
 * SubsceneReq. Each page request reuses that same request object, setting the page and a fixed
 * size of 20 before sending it. Results, empty pages and failures go back to the base list
 * fragment through dealGetedData and its load-state methods. Every scroll posts a Boolean on the
 * default EventBus, so the hosting activity can switch its drag layout's touch mode.
 */
package com.sytalio.forum.ui.school;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.SchoolPostModelItemModel;
import com.sytalio.forum.entity.school.SubsceneReq;
import com.sytalio.forum.ui.school.adapter.SchoolPostListAdapter;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;
import com.sytalio.forum.views.drag.AttachUtil;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SchoolPostsFragment extends BasePullToRefreshListFragment<SchoolPostModelItemModel> {

    public static final String KEY_SID = "KEY_SID";
    public static final String KEY_SUB_SID = "KEY_SUB_SID";
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_SCENE = 2;
    SubsceneReq subsceneReq;
    public SchoolPostListAdapter schoolPostListAdapter;
    public int type = -1;

    /**
     * Both ids travel as longs in the arguments Bundle under KEY_SID and KEY_SUB_SID, the keys
     * getBundleData reads back.
     */
    static SchoolPostsFragment getInstance(long sid, long sub_sid) {
        SchoolPostsFragment schoolPostsFragment = new SchoolPostsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_SUB_SID, sub_sid);
        bundle.putLong(KEY_SID, sid);
        schoolPostsFragment.setArguments(bundle);
        return schoolPostsFragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // A fresh request is built from the arguments on each call, and a missing key reads as 0
        // through Bundle.getLong.
        subsceneReq = new SubsceneReq();
        subsceneReq.sid = bundle.getLong(KEY_SID);
        subsceneReq.sub_sid = bundle.getLong(KEY_SUB_SID);
    }


    @Override
    public ArrayListAdapter<SchoolPostModelItemModel> getListViewAdapter() {
        // The adapter is kept in schoolPostListAdapter as well as being returned to the base
        // class.
        schoolPostListAdapter = new SchoolPostListAdapter(mContext);
        return schoolPostListAdapter;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(false);
        initViews();
    }

    public void initViews() {
        // onScroll fires for every scroll step, so the attach state is posted many times;
        // SchoolSceneActivity.onEvent(Boolean) receives it only while that activity is registered.
        refreshListView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 判断view浮动是否在最顶部或者滑出
                EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The item is looked up through AdapterViewUtil rather than by the raw position,
                // and a null result opens nothing.
                SchoolPostModelItemModel model = (SchoolPostModelItemModel) AdapterViewUtil.getItemModel(listView, position);
                if (model != null) {
                    // The post id is passed as a string, e.g. pid 3051 becomes "3051".
                    ClubPostDetailActivity.launch(getActivity(), String.valueOf(model.pid));
                }
            }
        });
    }

    @Override
    protected void onRequest(int pageIndex) {
        super.onRequest(pageIndex);
        // The base class handles the page change first, and then the network call for pageIndex is
        // made.
        getScenePost(pageIndex);
    }

    public void getScenePost(int pageIndex) {
        subsceneReq.page = pageIndex;
        // Page size is fixed at 20, and the shared subsceneReq is changed in place, so a request
        // still in flight uses the same object.
        subsceneReq.count = 20;
        subsceneReq.httpData(mContext, new GMApiHandler<SchoolPostModelItemModel[]>() {
            @Override
            public void onGMSuccess(SchoolPostModelItemModel[] obj) {
                // The array is turned into an ArrayList and handed to the base class's
                // dealGetedData.
                ArrayList<SchoolPostModelItemModel> items = (ArrayList<SchoolPostModelItemModel>) CollectionUtil.arrayToArrayList(obj);
                dealGetedData(items);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                onLoadFailView(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();           // 请求完成的界面处理, 在所有有返回(网络失败, code不为0) 都 应该调用
            }
        });
    }

    @Override
    protected void onLoadEmpty() {
        super.onLoadEmpty();
        // After the base class's own empty handling, the search_empty drawable is shown with the
        // school_search_empty text.
        onLoadFailed(R.drawable.search_empty, ResUtil.getString(R.string.school_search_empty));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the base class's load state when the view goes away: loading ends, isFinished
        // becomes true and currentPage becomes -1.
        onLoadFinish();
        isFinished.set(true);
        currentPage.set(-1);
    }

    public void onLoadFailView(ResultModel resultModel) {
        // Pull loading stops first whatever the result. Code 11112 selects school_data_empty, and
        // any other code or a null result selects school_server_error, both with ic_empty.
        stopPullLoad(resultModel);
        if (resultModel != null) {
            if (resultModel.code == 11112) {
                onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.school_data_empty));   //数据为空
            } else {
                onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.school_server_error));   //服务器出错
            }
        } else {
            onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.school_server_error));   //服务器出错
        }
    }
}
