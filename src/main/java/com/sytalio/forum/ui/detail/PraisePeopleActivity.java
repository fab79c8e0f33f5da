/*
 * Lists the users who liked an item, page by page, on a pull-to-refresh list. getPetGodTalentData
 * picks the request from mType: type 4 sends a PetMarkLikeUserReq, and every other type sends a
 * LikeUsersReq with the id in tid for type 1 or in id otherwise. Rows go to the adapter through
 * dealGetedData. A FollowEvent flips the follow flag on matching rows and redraws the list.
 */
package com.sytalio.forum.ui.detail;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.LikeUsersReq;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.entity.petmark.PetMarkLikeUserReq;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.ui.tab_mine.adapter.FollowListAdapter;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

import java.util.ArrayList;

public class PraisePeopleActivity extends BasePullToRefreshListActivity<PetGotTalentResp> {

    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_TYPE = "KEY_TYPE";

    private String mId;
    private int mType;

    public static void launch(Context context, String id, int type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putInt(KEY_TYPE, type);
        ActivityUtil.startActivity(context, PraisePeopleActivity.class, bundle);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mId = bundle.getString(KEY_ID);
        // Bundle.getInt returns 0 when the key is absent, which falls into the LikeUsersReq branch
        // using the id field.
        mType = bundle.getInt(KEY_TYPE);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        listView.setDivider(ResUtil.getResources().getDrawable(R.drawable.divider_line_light));
        listView.setDividerHeight(1);
        title_bar.setTitleText(ResUtil.getString(R.string.like_title));
    }

    public void onEvent(FollowEvent fe) {
        if (fe != null) {
            setFollowed(fe.uids, fe.currentFollow);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * follow equal to 1 means followed, and any other value means not. For example, uids ["12"]
     * with follow 1 calls setFollow(true) on every row whose uid is "12".
     */
    private void setFollowed(ArrayList<String> uids, int follow) {
        ArrayList<PetGotTalentResp> list = mAdapter.getList();
        boolean isFollow = follow == 1;
        for (PetGotTalentResp item : list) {
            if (uids.contains(item.uid)) {
                item.setFollow(isFollow);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public ArrayListAdapter<PetGotTalentResp> getListViewAdapter() {
        return new FollowListAdapter(mContext);
    }

    @Override
    protected void onRequest(int page) {
        getPetGodTalentData(page);
    }

    /**
     * Holds the most recent LikeUsersReq. It is left unchanged when mType is 4.
     */
    LikeUsersReq likeUsersReq;

    public void getPetGodTalentData(int page) {
        AbsGMRequest req = null;
        if (mType == 4) {
            PetMarkLikeUserReq likeUserReq = new PetMarkLikeUserReq();
            req = likeUserReq;
            likeUserReq.page = page;
            // Type 4 sends the same id as both infoid and object_id, with info_type fixed at 1.
            likeUserReq.info_type = 1;
            likeUserReq.infoid = mId;
            likeUserReq.object_id = mId;
        } else {
            likeUsersReq = new LikeUsersReq();
            req = likeUsersReq;
            likeUsersReq.page = page;
            // Type 1 puts the id in tid; every other type puts it in id, and type carries mType to
            // the server.
            if (mType == 1) likeUsersReq.tid =  mId;
            else likeUsersReq.id = mId;
            likeUsersReq.type = mType;
        }

        GMNetRequest.getInstance().post(mContext,req,new GMApiHandler<PetGotTalentResp[]>() {
            @Override
            public void onGMSuccess(PetGotTalentResp[] data) {
                dealGetedData(array2List(data));
            }

            @Override
			public void onGMFail(ResultModel model) {
	            // Any failure stops the pull-load and shows the empty-state image and message.
	            stopPullLoad(model);
	            onLoadFailed(R.drawable.search_empty, "抱歉，还没有人点赞哦~~");
			}

			@Override
			public void onNetFail(ResultModel model) {
				loadNoNet();
			}

			@Override
	        public void onFinish() {
				// Runs after every outcome, so the list's loading indicator always ends.
				onLoadFinish();
	        }
		});
    }
}
