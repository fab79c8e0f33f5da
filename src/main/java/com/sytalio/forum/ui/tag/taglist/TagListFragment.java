/*
 * Shows the posts of one tag as a two-column staggered list that can be paged with pull-to-refresh
 * and load-more. The tag id and type come from the fragment arguments and are copied into a shared
 * TagListReq before each request. getData sends the request: success clears (first page) or
 * appends to resultData and hands it to setData, while failure rolls back the page counter and may
 * show the empty or error view. PullLoadMoreListener drives refresh and load-more, and the locked
 * flag makes both skip a new request while one is pending. EventBus delivers refresh-enable, like
 * and delete events between onCreate and onDestroy.
 */
package com.sytalio.forum.ui.tag.taglist;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.ui.base.BaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeRecommendNewModel;
import com.sytalio.forum.entity.homepage.TagListReq;
import com.sytalio.forum.event.CanRefreshEvent;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.StaggeredDividerItemDecorationFind;
import com.sytalio.forum.ui.tag.taglist.adapter.TagListAdapter;
import com.sytalio.forum.views.drag.AttachUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

//社区 动态(话题详情的话题动态信息)
public class TagListFragment extends BaseFragment {

    /**
     * One request object shared by every call; page, tag and cursor fields are overwritten before
     * each send rather than building a new request.
     */
    TagListReq momentsReq = new TagListReq();
    /**
     * Page number in use: onLoadMore increments it before requesting and a failed later page
     * decrements it again, e.g. 2 becomes 3 and then returns to 2 on failure.
     */
    private int mCount = 1;
    private TagListAdapter tagListAdapter;
    private ArrayList<HomeRecommendNewModel> resultData = new ArrayList<HomeRecommendNewModel>();
    LinearLayout tv_no_data;
    ImageView tv_no_data_img;
    TextView tv_error_message;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    /**
     * Set when getData starts and cleared in each of the three callbacks.
     */
    boolean locked = false;
    public static String KEY_TAGID = "tag_id";
    public static String KEY_TYPE = "type";
    public int tagId;
    public int type;


    /**
     * Arguments are written under KEY_TAGID and KEY_TYPE, and getBundleData reads them back under
     * the same keys.
     */
    public static TagListFragment getInstance(int tagId, int type) {
        TagListFragment momentsFragment = new TagListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TAGID, tagId);
        bundle.putInt(KEY_TYPE, type);
        momentsFragment.setArguments(bundle);
        return momentsFragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        this.tagId = bundle.getInt(KEY_TAGID);
        this.type = bundle.getInt(KEY_TYPE);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.home_selected_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so the onEvent methods below receive events for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_taglist_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_no_data = (LinearLayout) view.findViewById(R.id.tv_no_data);
        tv_no_data_img = (ImageView) view.findViewById(R.id.tv_no_data_img);
        tv_error_message = (TextView) view.findViewById(R.id.tv_error_message);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullLoadMoreRecyclerView);
        mPullLoadMoreRecyclerView.setScrollListenWithPosition(PullLoadMoreRecyclerView.ScrollOnlyfirstPosition);
        mPullLoadMoreRecyclerView.setPadding(8, 8, 8, 8);
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setStaggeredGridLayout(2);

        mPullLoadMoreRecyclerView.addItemDecoration(new StaggeredDividerItemDecorationFind(mContext, 8));
        tagListAdapter = new TagListAdapter(mContext);
        mPullLoadMoreRecyclerView.setAdapter(tagListAdapter);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());

        mPullLoadMoreRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posts the result of isRecyclerViewAttach as an event on every scroll callback,
                // not only on changes.
                EventBus.getDefault().post(AttachUtil.isRecyclerViewAttach(recyclerView));
            }
        });

        getData(1);

        tv_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Retrying from the empty view resets to the first page; unlike onRefresh it does
                // not check locked first.
                setRefresh();
                momentsReq.page = 1;
                momentsReq.setRefresh(0);
                getData(1);

            }
        });
    }

    /**
     * pageIndex only tells the first page (1) from later ones; the page actually requested is
     * momentsReq.page.
     */
    protected void getData(int pageIndex) {
        locked = true;
        momentsReq.tag_id = this.tagId;
        momentsReq.type = this.type;
        momentsReq.httpData(mContext, new GMApiHandler<HomeRecommendNewModel[]>() {
            @Override
            public void onGMSuccess(HomeRecommendNewModel[] datas) {
                locked = false;
                mPullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                // The first page replaces the list and later pages append to it, so a refresh
                // drops all previously loaded items.
                if (pageIndex == 1) {
                    resultData.clear();
                }
                //把新数据放到resultData集合
                for (HomeRecommendNewModel model : datas) {
                    resultData.add(model);
                }
                // When CollectionUtil.isListMoreOne rejects the list, the adapter is only notified
                // and the pull-load state is completed.
                setData(resultData);
                tv_no_data.setVisibility(View.GONE);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                locked = false;
                // The no-data message is shown only for the first page and for that single result
                // code; other codes just complete the loading state.
                if (mCount == 1) {
                    if (resultModel.code == 11112) {
                        mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                        tv_error_message.setText(R.string.error_search_data_null);
                    }
                }
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again.
                if (pageIndex != 1) {
                    mCount -= 1;
                }
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                locked = false;
                if (pageIndex != 1) {
                    mCount -= 1;
                }
                // A network failure hides the list even when earlier pages are already loaded.
                mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                tv_no_data.setVisibility(View.VISIBLE);
                tv_error_message.setText(R.string.error_no_net);
                tv_no_data_img.setImageResource(R.drawable.prompt_no_network);
            }
        });
    }

    /**
     * From onGMSuccess the list passed in is resultData itself, so the assignment keeps the same
     * object.
     */
    public void setData(ArrayList<HomeRecommendNewModel> list) {
        if (!CollectionUtil.isListMoreOne(list)) {
            tagListAdapter.notifyDataSetChanged();
            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            return;
        } else {
            this.resultData = list;
            tagListAdapter.setData(resultData);
            tagListAdapter.notifyDataSetChanged();
            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        }
    }

    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            setRefresh();
            if (null != resultData) {
                int count = resultData.size();
            }
            momentsReq.page = 1;

            momentsReq.setRefresh(0);
            // A refresh that arrives while a request is pending is dropped, although the page
            // state has already been reset to the first page.
            if (!locked) {
                getData(1);
            }
        }

        @Override
        public void onLoadMore() {
            // Load-more needs at least one loaded item, because the last item's creation time is
            // the cursor.
            if (null != resultData && resultData.size() > 0 && !locked) {
                mCount += 1;
                // With 20 items loaded the cursor comes from index 19, the oldest item shown.
                int ltIndex = resultData.size() - 1;
                int floor = resultData.get(ltIndex).created;
                momentsReq.page = mCount;
                //下一页的，默认创建时间
                momentsReq.setLoadNextPage(floor);
                if (!locked) {
                    getData(2);
                }
            }
        }
    }

    /***
     * 页码重置为第一页
     */
    private void setRefresh() {
        mCount = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(CanRefreshEvent event) {
        if (event.isRefresh) {
            // Enables or disables pull-to-refresh to match the event's flag.
            mPullLoadMoreRecyclerView.setPullRefreshEnable(true);
        } else {
            mPullLoadMoreRecyclerView.setPullRefreshEnable(false);
        }
    }

    /**
     * 点赞后的内容刷新
     */
    public void onEvent(PraiseEvent.Post post) {
        // The post id is concatenated into a string and parsed back with str2Int before the
        // adapter updates that item's like state and count.
        tagListAdapter.updateData(FormatUtil.str2Int("" + post.id), post.like, post.likeCount);
    }

    /**
     * 删除动态
     */
    public void onEvent(DeleteDynamicEvent.Post post) {
        // Removes the deleted post from the adapter by its id parsed to an int.
        tagListAdapter.deletePost(FormatUtil.str2Int(post.tid));
    }
}
