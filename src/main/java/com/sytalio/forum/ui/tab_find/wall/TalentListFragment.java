/*
 * Shows one pull-to-refresh list of talent users for a single type id and keeps their follow flags
 * in step with follow events. getInstance stores the type id in the arguments, and getBundleData
 * copies it into the shared request. Each onRequest sends that request with the new page number,
 * then either hands the results to the base class's dealGetedData or switches to an empty or
 * no-network state. The fragment listens on the default EventBus from onCreate to onDestroy, and
 * each FollowEvent updates the adapter's rows in place.
 */
package com.sytalio.forum.ui.tab_find.wall;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.WellUserListReq;
import com.sytalio.forum.entity.find.WellUserListResp;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.ui.tab_find.wall.adapter.TalentListAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TalentListFragment extends BasePullToRefreshListFragment<WellUserListResp> {

    public static final String TYPE_ID = "ID";

    /**
     * One request object is reused for every page: only page changes per call, while type_id stays
     * as set from the arguments.
     */
    public WellUserListReq wellUserListReq = new WellUserListReq();

    public int typeId;

    /**
     * Use this instead of the constructor, because the type id must travel in the arguments under
     * TYPE_ID so that getBundleData can read it back.
     */
    public static TalentListFragment getInstance(int typeId) {
        TalentListFragment e = new TalentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_ID, typeId);
        e.setArguments(bundle);
        return e;
    }

    @Override
    public void getBundleData(Bundle args) {
        super.getBundleData(args);
        typeId = args.getInt(TYPE_ID);
        wellUserListReq.type_id =typeId;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        // A transparent divider 8dp tall spaces the cards. The 5dp top padding with clipToPadding
        // off lets rows scroll up through the padding instead of being cut off at it.
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        listView.setDividerHeight(GMViewUtil.dip2px(mContext, 8.0F));
        listView.setClipToPadding(false);
        listView.setPadding(0, GMViewUtil.dip2px(mContext, 5.0F), 0, 0);
    }

    /**
     * Set by getListViewAdapter; onEvent and setFollowed read and redraw rows through it, so they
     * rely on that call having already run.
     */
    TalentListAdapter adapter;

    @Override
    public ArrayListAdapter<WellUserListResp> getListViewAdapter() {
        adapter = new TalentListAdapter(mContext);
        return adapter;
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);

        wellUserListReq.page = page;

        wellUserListReq.httpData(mContext, new GMApiHandler<WellUserListResp[]>() {
            @Override
            public void onGMSuccess(WellUserListResp[] wellUserListResps) {
                // The response array is copied into an ArrayList because dealGetedData takes a
                // list.
                ArrayList<WellUserListResp> list = (ArrayList<WellUserListResp>) CollectionUtil.arrayToArrayList(wellUserListResps);
                dealGetedData(list);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // The pull indicator is stopped first, whatever placeholder is chosen next.
                stopPullLoad(result);
                // 11112: the server has no data for this type
                if (result != null && result.code == 11112) {
                    onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.school_data_empty));
                } else {
                    loadNoNet();
                }
            }

            @Override
            public void onNetFail(ResultModel errorModel) {
                loadNoNet();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered only in onDestroy, so follow events still arrive while
        // the view is destroyed but the fragment is kept.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paging state lives in the base class and outlives the view, so it is closed out here:
        // loading ends, isFinished is set and currentPage goes to -1.
        onLoadFinish();
        isFinished.set(true);
        currentPage.set(-1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted FollowEvent. Rows are updated in place and the list is
     * redrawn, without a new request.
     */
    public void onEvent(FollowEvent event) {
        if (event != null) {
            setFollowed(event.uids, event.currentFollow);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A currentFollow of 1 means followed, and any other value means not followed. IDs are matched
     * as strings, so a user_id of 42 matches the entry "42" in uids.
     */
    private void setFollowed(ArrayList<String> uids, int currentFollow) {
        ArrayList<WellUserListResp> localData = adapter.getList();
        boolean isFoolw = currentFollow == 1;
        for (WellUserListResp user : localData) {
            if (uids.contains("" + user.user_id)) {
                user.setFollow(isFoolw);
            }
        }
    }
}
