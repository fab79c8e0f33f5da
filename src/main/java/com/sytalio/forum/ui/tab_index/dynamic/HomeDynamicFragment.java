/*
 * Shows the latest-posts feed as a two-column staggered grid with pull-to-refresh and load-more,
 * plus a list of the current user's locally stored posts that are still being sent. One shared
 * request object drives getData: setRefresh(0) comes before a page 1 request and setLoadNextPage
 * with the last item's created time comes before later pages. The locked flag makes the pull
 * gestures skip a new request while one is outstanding. EventBus events, registered for the
 * fragment's whole lifetime, update the sending list, reload the feed after a post succeeds, and
 * patch likes or deletions in the adapter.
 */
package com.sytalio.forum.ui.tab_index.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.UserUtil;
import com.gm.ui.base.BaseFragment;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.db.dao.SendPostDBDao;
import com.sytalio.forum.entity.club.SendPostNewReq;
import com.sytalio.forum.entity.homepage.HomeRecommendNewModel;
import com.sytalio.forum.entity.homepage.LastestListReq;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.event.ProcessEvent;
import com.sytalio.forum.event.SendPostSuccessEvent;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.StaggeredDividerItemDecorationFind;
import com.sytalio.forum.ui.tab_club.SendPostsService;
import com.sytalio.forum.ui.tab_index.dynamic.adapter.HomeDynamicAdapter;
import com.sytalio.forum.ui.tab_index.dynamic.adapter.PublishPostAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.open.utils.Global;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HomeDynamicFragment extends BaseFragment {

    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    /**
     * Page counter: reset to 1 by a refresh and incremented on each load-more; the failure handler
     * uses it to show the empty state only for the first page.
     */
    private int mCount = 1;
    private HomeDynamicAdapter homeDynamicAdapter;
    private ArrayList<HomeRecommendNewModel> resultData = new ArrayList<>();
    TextView tv_error_message;
    LinearLayout tv_no_data;
    ImageView tv_no_data_img;
    private RecyclerView publish_list;
    PublishPostAdapter publishPostAdapter;
    LastestListReq momentsReq = new LastestListReq();
    ArrayList<SendPostNewReq> data = new ArrayList<>();
    /**
     * Parsed from the logged-in user id at construction, then re-read in onViewCreated and
     * onRefresh before querying the local database.
     */
    int uid = FormatUtil.str2Int("" + UserUtil.getUid());
    /**
     * True while a feed request is in flight; only the refresh and load-more paths check it, while
     * taps and events request regardless.
     */
    boolean locked = false;
    private long mLastClickTime = 0;//避免重复请求
    public static final long TIME_INTERVAL = 1000L;

    /**
     * Returns a new fragment on every call, unlike HomeIndexFragment.getInstance.
     */
    public static HomeDynamicFragment getInstance() {
        return new HomeDynamicFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fresco is initialized each time the view is created, before the layout is inflated.
        Fresco.initialize(mContext);
        return inflater.inflate(R.layout.home_dynamic_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData(1);
        tv_no_data = (LinearLayout) view.findViewById(R.id.tv_no_data);
        tv_no_data_img = (ImageView) view.findViewById(R.id.tv_no_data_img);
        tv_error_message = (TextView) view.findViewById(R.id.tv_error_message);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setScrollListenWithPosition(PullLoadMoreRecyclerView.ScrollWithSecondPosition);
        mPullLoadMoreRecyclerView.setPadding(8, 8, 8, 8);
        mPullLoadMoreRecyclerView.setRefreshing(true);
        // Two-column staggered grid with 8-pixel padding and 8-unit item spacing.
        mPullLoadMoreRecyclerView.setStaggeredGridLayout(2);
        mPullLoadMoreRecyclerView.addItemDecoration(new StaggeredDividerItemDecorationFind(mContext, 8));
        homeDynamicAdapter = new HomeDynamicAdapter(mContext);
        mPullLoadMoreRecyclerView.setAdapter(homeDynamicAdapter);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        publish_list = (RecyclerView) view.findViewById(R.id.publish_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        publish_list.setLayoutManager(linearLayoutManager);
        publishPostAdapter = new PublishPostAdapter(mContext, this);

        SendPostDBDao dao = new SendPostDBDao(mContext);
        uid = FormatUtil.str2Int("" + UserUtil.getUid());
        data = dao.getScrollData(uid, 0, 5);
        // The second setData argument is 0 on first load and on progress updates, and 1 on
        // refresh.
        publishPostAdapter.setData(data, 0);
        publish_list.setAdapter(publishPostAdapter);

        tv_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                long nowTime = System.currentTimeMillis();
                // The first tap always passes because mLastClickTime starts at 0; a second tap 600
                // ms later fails 600 > 1000 and only shows the toast.
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    momentsReq.setRefresh(0);
                    getData(1);
                } else {
                    Toast toast = Toast.makeText(mContext, "不要着急哦，我还在努力的请求中呢~~", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        });
    }

    /**
     * pageIndex 1 replaces the accumulated list and any other value appends to it; the caller sets
     * momentsReq's mode first. locked is set here and cleared in every callback.
     */
    protected void getData(final int pageIndex) {
        locked = true;
        momentsReq.httpData(mContext, new GMApiHandler<HomeRecommendNewModel[]>() {
            @Override
            public void onGMSuccess(HomeRecommendNewModel[] result) {
                locked = false;
                mPullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                if (pageIndex == 1) {
                    resultData.clear();
                }

                // The whole accumulated list, not just this page, goes to setData. Example: with
                // 20 items loaded, a page 2 result of 10 passes 30 items.
                for (HomeRecommendNewModel model : result) {
                    resultData.add(model);
                }
                setData(resultData);
                tv_no_data.setVisibility(View.GONE);
            }

            @Override
            public void onGMFail(ResultModel errorModel) {
                locked = false;
                // Code 11112 shows the empty state only while mCount is 1; on later pages any
                // failure just ends the loading indicator and keeps the items already shown.
                if (mCount == 1 && errorModel.code == 11112) {
                    mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                    tv_error_message.setText(R.string.prompt_no_data_refresh);
                }
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onNetFail(ResultModel errorModel) {
                locked = false;
                // A network failure hides the grid and shows the retry view whatever page was
                // requested.
                mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                tv_no_data.setVisibility(View.VISIBLE);
                tv_error_message.setText(R.string.prompt_no_net_refresh);
                tv_no_data_img.setImageResource(R.drawable.prompt_no_network);
            }

        });
    }


    public void setData(ArrayList<HomeRecommendNewModel> data) {

        // Lists rejected by CollectionUtil.isListMoreOne are still passed to the adapter when not
        // null, and the loading indicator is completed.
        if (!CollectionUtil.isListMoreOne(data)) {
            if (data != null) {
                homeDynamicAdapter.setData(data);
                homeDynamicAdapter.notifyDataSetChanged();
            }
            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            return;
        }
        // On the getData path this is already the same list; the assignment matters only when a
        // caller passes a different list.
        resultData = data;

        homeDynamicAdapter.setData(data);
        homeDynamicAdapter.notifyDataSetChanged();
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();

    }

    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {

        @Override
        public void onRefresh() {
            // Resets mCount, switches the request to refresh mode and asks for page 1 unless one
            // is in flight; the sending list is reloaded from the database either way.
            setRefresh();
            int count = 0;
            if (resultData != null) {
                count = resultData.size();
            }
            momentsReq.setRefresh(0);
            if (!locked)
                getData(1);

            data.clear();
            SendPostDBDao dao = new SendPostDBDao(mContext);
            uid = FormatUtil.str2Int("" + UserUtil.getUid());
            data = dao.getScrollData(uid, 0, 5);
            publishPostAdapter.setData(data, 1);
            publish_list.setAdapter(publishPostAdapter);

        }

        @Override
        public void onLoadMore() {
            mCount++;
            // With an empty list nothing is requested, although mCount has still been incremented.
            if (resultData != null && resultData.size() > 0) {
                int lastItem = resultData.size() - 1;

                int start_time = 0;
                // Paging is keyed on time: the created value of the last loaded item starts the
                // next page. Example: with 30 items, item 29's created value is sent.
                start_time = resultData.get(lastItem).created;
                momentsReq.setLoadNextPage(start_time);
                if (!locked)
                    getData(2);
            }
        }
    }

    private void setRefresh() {
        mCount = 1;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ProcessEvent event) {
        // Status 1 removes the post from the sending list and the local database, then reloads the
        // feed; any other status reloads the list from the database and updates the matching row
        // with the event's progress fields.
        if (event.status == 1) {
            publishPostAdapter.removeData(event.id);
            SendPostDBDao dao = new SendPostDBDao(mContext);
            dao.delete(event.id);
            momentsReq.setRefresh(0);
            getData(1);
        } else {
            data.clear();
            SendPostDBDao dao = new SendPostDBDao(mContext);
            data = dao.getScrollData(uid, 0, 5);
            publishPostAdapter.setData(data, 0);
            publish_list.setAdapter(publishPostAdapter);
            publishPostAdapter.setChanged();
            publishPostAdapter.setChangedItemView(event.status, event.id, event.msg, event.type, event.count);
        }

    }


    public void onEvent(SendPostSuccessEvent event) {
        // A successful send reloads the first page without checking locked.
        momentsReq.setRefresh(0);
        getData(1);
    }


    public void setSendPostReq(SendPostNewReq sendPostReq) {
        startSendService(sendPostReq);
    }


    /**
     * Logs the finish event, then starts SendPostsService with the request stored under
     * KEY_RequestParam, restricting the intent to the package name from Global.
     */
    public void startSendService(SendPostNewReq sendPostReq) {
        AnalysisUtil.onEvent(mContext, "CLICK_PUBLISH_POST_FINISH");
        Intent intent = new Intent(mContext, SendPostsService.class);
        intent.putExtra("KEY_RequestParam", sendPostReq);
        intent.setPackage(Global.getPackageName());
        this.mContext.startService(intent);
    }

    public void onEvent(PraiseEvent.Post event) {
        // Updates the adapter item matching the parsed id with the new like state and count.
        homeDynamicAdapter.updateData(FormatUtil.str2Int(event.id + ""), event.like,event.likeCount);
    }

    public void onEvent(DeleteDynamicEvent.Post event) {
        // Removes the post whose parsed tid matches from the adapter.
        homeDynamicAdapter.deletePost(FormatUtil.str2Int(event.tid));
    }

}
