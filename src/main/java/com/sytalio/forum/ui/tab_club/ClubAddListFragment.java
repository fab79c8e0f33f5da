/*
 * Loads one category of clubs, chosen by the TYPE_ID argument, into a pull-to-refresh list and
 * updates rows when ClubLikeChangeEvent is posted. getInstance stores the type in the arguments.
 * onCreate copies it into the shared ClubAddListReq and subscribes to EventBus. Each onRequest
 * then sets the page on that same request and posts it. A successful response array becomes an
 * ArrayList that goes to dealGetedData. Server failures go to stopPullLoad, network failures go to
 * loadNoNet, and onFinish calls onLoadFinish.
 */
package com.sytalio.forum.ui.tab_club;

import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubAddListReq;
import com.sytalio.forum.entity.club.ClubModelResp;
import com.sytalio.forum.event.ClubLikeChangeEvent;
import com.sytalio.forum.ui.tab_club.adapter.ClubAddListAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 添加版块列表
 */
public class ClubAddListFragment extends BasePullToRefreshListFragment<ClubModelResp> {
    public static final String TAG = "ClubAddListFragment";
    public static final String TYPE_ID = "TYPE_ID";

    /**
     * Category codes sent as the request type; ClubAddClubActivity builds one page for each of
     * these five codes.
     */
    public static final int TYPE_ID_HOT = 1;
    public static final int TYPE_ID_BREED = 2;
    public static final int TYPE_ID_GENERAL = 3;
    public static final int TYPE_ID_SKILL = 4;
    public static final int TYPE_ID_AREA = 5;

    private ArrayList<ClubModelResp> list;
    /**
     * One request object is reused for every page, so the type set in onCreate persists and only
     * page changes between calls.
     */
    private ClubAddListReq clubAddListReq = new ClubAddListReq();
    public ClubAddListAdapter clubAddListAdapter;

    static ClubAddListFragment getInstance(int typeID) {
        ClubAddListFragment clubAddListFragment = new ClubAddListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_ID, typeID);
        clubAddListFragment.setArguments(bundle);
        return clubAddListFragment;
    }

    @Override
    public ArrayListAdapter<ClubModelResp> getListViewAdapter() {
        // Kept in a field so onEvent can refresh a single row through refreshItem instead of
        // reloading the list.
        clubAddListAdapter = new ClubAddListAdapter(mContext);
        clubAddListAdapter.isShowWord(true);
        return clubAddListAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Requires the arguments bundle that getInstance sets, and must run before the first
        // onRequest so the posted request carries the category.
        clubAddListReq.setType(getArguments().getInt(TYPE_ID));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so ClubLikeChangeEvent posts stop reaching this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(final ClubLikeChangeEvent event) {
        LogUtil.i("onEvent %s", event.isFollow + "");
        // Events with an empty club id are dropped before they reach the adapter.
        if (StringUtils.isEmpty(event.id)) {
            return;
        }

        clubAddListAdapter.refreshItem(event);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // The page the base class asks for is written into the shared request just before posting,
        // so each call sends the current page number.
        clubAddListReq.page = page;
        getData(clubAddListReq);
    }

    @Override
    protected void onLoadEmpty() {
        super.onLoadEmpty();
        // Replaces the default empty state with the search-empty image and the message that this
        // category has no clubs.
        onLoadFailed(R.drawable.search_empty, this.getString(R.string.club_of_classify_none));
    }

    /**
     * 请求数据
     */
    public void getData(ClubAddListReq req) {
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<ClubModelResp[]>() {

            @Override
            public void onGMSuccess(ClubModelResp[] data) {
                // Each success overwrites the list field with the new page's items before passing
                // them on.
                list = (ArrayList<ClubModelResp>) CollectionUtil.arrayToArrayList(data);
                LogUtil.i("club list %s", list.toString());
                dealGetedData(list);
            }

            @Override
            public void onGMFail(ResultModel result) {
                stopPullLoad(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                onLoadFinish();
            }
        });
    }

}
