/*
 * Shows one club's thread list in a pull-to-refresh list and pages through it with a
 * ClubPostListReq read from the fragment arguments. getInstance packs the request and the tab type
 * into a Bundle, and getBundleData unpacks them before getListViewAdapter builds the adapter for
 * that type. onRequest either resets the page cursor or advances it from the last item seen, and
 * its success handler records the new last item so the next page continues from there. EventBus
 * events reload the list when a post or reply is sent on the matching tab, and raise an ask's
 * reply count in place; the fragment is registered from onCreate to onDestroy.
 */
package com.sytalio.forum.ui.tab_club;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.gm.umeng.util.ErrorUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubDetailListItemModel;
import com.sytalio.forum.entity.club.ClubDetailResp;
import com.sytalio.forum.entity.club.ClubPostListReq;
import com.sytalio.forum.entity.club.ThemeModel;
import com.sytalio.forum.event.AddCommentsEvent;
import com.sytalio.forum.event.ReplyPostSuccessEvent;
import com.sytalio.forum.event.SendPostSuccessEvent;
import com.sytalio.forum.ui.tab_club.adapter.ClubDetailListAdapter;
import com.sytalio.forum.views.drag.AttachUtil;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ClubDetailFragment extends BasePullToRefreshListFragment<ClubDetailListItemModel> {
    /**
     * Tab types passed as typeId; the value is handed to the adapter and decides which success
     * events force a reload.
     */
    public static final int REQ_TYPE_BEST  = 1;
    public static final int REQ_TYPE_SEND  = 2;
    public static final int REQ_TYPE_REPLY = 3;
    /**
     * Paging state shared by resetTheme and onRequest, which change its type id and page cursor
     * before each fetch.
     */
    public    ClubPostListReq      clubPostListReq;
    /**
     * Last item of the most recent non-empty page, which plusPage uses to ask for the following
     * page; it stays null until a non-empty page arrives.
     */
    ClubDetailListItemModel lastPostModel;
    public int type;

    public static String KEY_PARAMS = "params";
    public static String KEY_TYPE   = "TYPE";

    /**
     * typeId is stored twice, inside the request and under KEY_TYPE, so getBundleData can restore
     * both the request and the tab type.
     */
    static ClubDetailFragment getInstance(int typeId, String page, String clubName) {
        ClubDetailFragment clubDetailFragment = new ClubDetailFragment();
        Bundle             bundle             = new Bundle();
        ClubPostListReq    clubListReq        = new ClubPostListReq(typeId, page, clubName);
        bundle.putSerializable(KEY_PARAMS, clubListReq);
        bundle.putSerializable(KEY_TYPE, typeId);
        clubDetailFragment.setArguments(bundle);
        return clubDetailFragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        clubPostListReq = (ClubPostListReq) bundle.getSerializable(KEY_PARAMS);
        type = bundle.getInt(KEY_TYPE);
    }

    @Override
    public ArrayListAdapter<ClubDetailListItemModel> getListViewAdapter() {
        return new ClubDetailListAdapter(mContext, type);
    }

    /**
     * Switching theme rewrites only type_id and then pulls to refresh, so the list reloads under
     * the new type id.
     */
    public void resetTheme(ThemeModel themeModel) {
        clubPostListReq.type_id = themeModel.getTypeid();
        refreshListView.doPullRefreshing(true, 0);
    }

    @Override
    protected void setupViews(View convertView) {
        super.setupViews(convertView);

        // 当视图没有数据要显示时, ExceptionHandlingLayout将显示的最小高度，将他设置为300dp,这样可让数据为空时, 保持图标不会动
        exceptionHandlingLayout.setMinContentHeight(GMViewUtil.dip2px(mContext, 300));

        addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Broadcasts the result of AttachUtil.isAdapterViewAttach for this list on each
                // scroll callback, so subscribers elsewhere can react to the list's position; it
                // fires many times during one fling.
                EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                try {
                    ClubDetailListItemModel clubDetailModel = (ClubDetailListItemModel) AdapterViewUtil.getItemModel(listView, position);
                    if (clubDetailModel != null) {
                        // Posts and asks both open PostDetailNewActivity with their infoid turned
                        // into a string; items that are neither do nothing.
                        if (clubDetailModel.isPost()) {
                            PostDetailNewActivity.launch(mContext, "" + clubDetailModel.post.infoid);
                        } else if (clubDetailModel.isAsk()) {
                            PostDetailNewActivity.launch(mContext, "" + clubDetailModel.ask.infoid);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as an item flagged as a post whose post field is null,
                    // is reported instead of crashing the click handler.
                    e.printStackTrace();
                    ErrorUtil.report(ClubDetailFragment.class, "clubDetailPostModel is null , can't launch ClubPostDetailActivity");
                }
            }
        });
    }

    @Override
    protected void onRequest(final int page) {
        // page 1 is a full refresh and restarts paging. Every other value asks for the page
        // after lastPostModel.
        if (page == 1) {
            clubPostListReq.resetPage();
        } else {
            clubPostListReq.plusPage(lastPostModel);
        }
        clubPostListReq.httpData(mContext, new GMApiHandler<ClubDetailResp>() {
            @Override
            public void onGMSuccess(ClubDetailResp resp) {
                // dealGetedData gets the list even when it is empty or null, while lastPostModel
                // only moves on a non-empty page, so a later load-more keeps the cursor at the
                // last real item.
                ArrayList<ClubDetailListItemModel> list = resp.getThreads();
                dealGetedData(list);
                if (list != null && !list.isEmpty()) {
                    lastPostModel = list.get(list.size() - 1);
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                stopPullLoad(result);
                // Failure code 11112 shows the empty image with the no-data text for this type;
                // any other server failure shows the no-network view.
                if (result.code == 11112) {
                    onLoadFailed(R.drawable.ic_empty, getString(R.string.club_type_no_data));
                } else {
                    loadNoNet();
                }
            }

            @Override
            public void onNetFail(ResultModel netErrorModel) {
                // A network failure only shows the no-network view; stopPullLoad is not called on
                // this path.
                loadNoNet();
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the send tab reloads after a new post is sent; every other tab ignores the event.
     */
    public void onEvent(SendPostSuccessEvent e) {
        if (type != REQ_TYPE_SEND) {
            return;
        }
        refreshListView.doPullRefreshing(true, 0);
    }

    public void onEvent(ReplyPostSuccessEvent e) {
        // Only the reply tab reloads after a reply is sent.
        if (type != REQ_TYPE_REPLY) {
            return;
        }
        refreshListView.doPullRefreshing(true, 0);
    }

    /**
     * A non-positive aid is ignored. Otherwise the first ask whose infoid equals aid gets one more
     * reply and the list redraws, e.g. aid 42 with replies 3 becomes 4; the break stops after that
     * first match.
     */
    public void onEvent(AddCommentsEvent.Ask e) {
        int aid = e.aid;
        if (aid <= 0) {
            return;
        }

        for (ClubDetailListItemModel model : mAdapter.getList()) {
            if (model.isAsk() && model.ask.infoid == aid) {
                model.ask.replies++;
                mAdapter.notifyDataSetChanged();
                break;
            }
        }

    }
}
