/*
 * Shows a forum post's floors in a paged pull-to-refresh list with a header view. Paging goes
 * through loadPage, which stamps the page onto postDetailReq and posts it with a
 * PostDetailResponseHandler. That handler is handed this fragment and the page, and detailResp
 * holds a loaded response. handleDetailAction swaps in new request parameters, copies the post
 * owner's id from detailResp, and then jumps to a page, loads more or reloads. Reply, share and
 * new-floor insertion all build on that response and the adapter, and EventBus
 * PostItemUpdateEvents update single rows.
 */
package com.sytalio.forum.ui.tab_club;

import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.utils.LoginUtil;
import com.gm.share.ShareDialog;
import com.gm.share.ShareParamModel;
import com.gm.tools.stat.GMClickAgent;
import com.gm.tools.stat.StatLog;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubAndThemeModel;
import com.sytalio.forum.entity.club.ClubDetailPostImageModel;
import com.sytalio.forum.entity.club.PostDetailReq;
import com.sytalio.forum.entity.club.PostDetailResp;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.event.PostItemUpdateEvent;
import com.sytalio.forum.ui.tab_club.adapter.ClubPostDetailAdapter;
import com.sytalio.forum.ui.tab_club.view.ClubDetailHeaderView;
import com.sytalio.forum.views.ClubPullRefreshListFragment;

import de.greenrobot.event.EventBus;

public class ClubPostDetailFragment extends ClubPullRefreshListFragment {

    /**
     * The Bundle key under which newInstance stores the request and readArguments reads it back.
     */
    public static String PARAMS_KEY = "params";

    public PostDetailReq postDetailReq;
    public PostDetailResp detailResp;
    public ClubPostDetailAdapter adapter;
    public ClubDetailHeaderView headerView;

    static ClubPostDetailFragment newInstance(PostDetailReq params) {
        ClubPostDetailFragment fragment = new ClubPostDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAMS_KEY, params);
        fragment.setArguments(args);
        return fragment;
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

    @Override
    protected void onInitView(View contentView) {
        super.onInitView(contentView);
        headerView = ClubDetailHeaderView.build(getActivity());
        mListView.addHeaderView(headerView);
        mListView.setDivider(null);
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        // The request comes back as the Serializable stored by newInstance.
        postDetailReq = (PostDetailReq) savedInstanceState.getSerializable(PARAMS_KEY);
    }

    /**
     * detailResp must already be set, because its owner id is copied onto the new request; an
     * action code matching none of the three branches only stores the request.
     */
    public void handleDetailAction(PostDetailReq params, int actionWhenRequested) {
        this.postDetailReq = params;
        int louzhuId = detailResp.getLouzhuid();
        this.postDetailReq.setOwner(louzhuId);

        if (13107 == actionWhenRequested) {
            jumpToPage(params.getPage());
        } else if (8738 == actionWhenRequested) {
            loadMore();
        } else if (4369 == actionWhenRequested) {
            reload();
        }
    }

    @Override
    protected void loadPage(int page) {
        super.loadPage(page);
        // The page is written onto the shared request before posting, so the request always
        // carries the page last asked for.
        postDetailReq.setPage(page);

        GMNetRequest.getInstance().post(mActivity, postDetailReq, new PostDetailResponseHandler(this, page));
    }

    @Override
    public void onLastPageLoaded() {
        super.onLastPageLoaded();
        mPullListView.setHasMoreData(false);
    }

    @Override
    public BaseListAdapter<PostFloorModel> createAdapter() {
        adapter = new ClubPostDetailAdapter(mActivity);
        return adapter;
    }

    public void replyToPost() {
        // Nothing happens unless checkLogin passes; with no loaded response it only logs and opens
        // no composer.
        if (LoginUtil.checkLogin(getActivity(), false)) {
            ClubAndThemeModel clubAndThemeParam = new ClubAndThemeModel();
            if (detailResp == null) {
                StatLog.log(getClass(), "postDetailResp is null");
            } else {
                clubAndThemeParam.setClubName(detailResp.getForum_name());
                clubAndThemeParam.setFid(detailResp.getFid());
                clubAndThemeParam.setTypename(detailResp.getTypename());
                clubAndThemeParam.setTypeid(detailResp.getTypeid());

                SendPostActivity.start(getActivity(), clubAndThemeParam);
            }
        }
    }

    boolean insertAtTop = true;

    /**
     * Registered in onCreate and unregistered in onDestroy; the key and value go straight to the
     * adapter's updateItem.
     */
    public void onEvent(final PostItemUpdateEvent event) {
        adapter.updateItem(event.key, event.value);
    }

    public void share() {
        if (detailResp != null) {
            ShareDialog dialog = new ShareDialog(mActivity);
            ShareParamModel params = new ShareParamModel();
            params.setTitle(getString(R.string.lingdang_community));
            params.setSummary(detailResp.getShareString());
            params.setWeiboSummary(detailResp.getWeiboString());
            params.setTargetUrl(detailResp.getShareUrl());
            // 图片地址
            String shareImageUrl = "";
            try {
                shareImageUrl = ((ClubDetailPostImageModel) ((PostFloorModel) detailResp.getPosts().get(0)).getImage().get(0))
                        .getThumbImgUrl();
            } catch (Exception ex) {
            }
            params.setImageUrl(shareImageUrl);

            dialog.setShareParam(params);
            dialog.show();
            GMClickAgent.onEvent(mActivity, "SHARE_CLICK_COUNT");
        }
    }

    public void addFloor(PostFloorModel detailFloor) {
        // The content is parsed before the floor is inserted.
        detailFloor.parseContent();
        if(isReverseOrder){
            // In reverse order the first item must exist: if its floor is 12, the new floor is 13
            // and goes to the top.
            detailFloor.setFloor(mAdapter.getItem(0).getFloor() + 1);
            mAdapter.addFirst(detailFloor);
            mListView.setSelection(0);
        }else{
            // For example, with 5 items the new floor is 6; after the add, setSelection(6) lands
            // on it, since the header takes position 0.
            detailFloor.setFloor(mAdapter.getCount() + 1);
            mAdapter.add(detailFloor);
            mListView.setSelection(mAdapter.getCount());
        }
    }
}
