/*
 * Video tab of the home page that loads a block of pinned videos before the normal video feed and
 * keeps that block at the top of the list. The first onRequest fetches pinned videos, marks each
 * as modelType 1, stores it in stickVideos and only then requests the feed. Paging cursors are
 * taken from the created time of non-pinned items, so the pinned block never moves the cursor. A
 * scroll listener starts playback of the single active item on Wi-Fi and stops it when the item
 * loses focus. Login and logoff clear the list and reload it.
 */
package com.sytalio.forum.ui.tab_homepage.video;

import android.view.View;

import cn.jzvd.JZUtils;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.gm.login.event.LoginEvent;
import com.sytalio.forum.entity.homepage.HomVideoListReq;
import com.sytalio.forum.entity.homepage.HomeStickReq;
import com.sytalio.forum.entity.homepage.HomeVideoListModel;
import com.sytalio.forum.event.VideoPlayListEvent;
import com.sytalio.forum.ui.tab_homepage.base.HomeMainTabBaseFragment;
import com.sytalio.forum.ui.tab_homepage.video.adpater.HomeVideoListAdapter;
import com.sytalio.forum.ui.video.listener.VideoActionListener;
import com.sytalio.forum.utils.listvisiible.OnSingleActiveScrollListener;
import com.sytalio.forum.views.video.GMVideoPlayerStandard;

import java.util.ArrayList;

public class HomeVideoFragment extends HomeMainTabBaseFragment<HomeVideoListModel> {

    HomVideoListReq homVideoListReq = new HomVideoListReq();
    HomeStickReq homeStickReq = new HomeStickReq(2);
    /**
     * Filled once by reqStick and reused every time the first page is rebuilt; its size is the
     * insertion point for fresh feed items.
     */
    ArrayList<HomeVideoListModel> stickVideos = new ArrayList<>();
    /**
     * Becomes true only after the pinned request succeeds or returns code 11112, so a failed
     * pinned request is retried on the next onRequest.
     */
    boolean isReadyStick = false;

    public static HomeVideoFragment getInstance() {
        return new HomeVideoFragment();
    }

    @Override
    public ArrayListAdapter<HomeVideoListModel> getListViewAdapter() {
        return new HomeVideoListAdapter(mContext, listView);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        refreshListView.readyPullUpCount = 1;
        // Keeps the empty and error layouts at least 300dp tall, converted to pixels for this
        // device.
        exceptionHandlingLayout.setMinContentHeight(GMViewUtil.dip2px(mContext, 300));
        addOnScrollListener(new OnSingleActiveScrollListener() {
            @Override
            public void onActive(View view, int position) {
                super.onActive(view, position);
                // Autoplay needs both Wi-Fi and a row that implements VideoActionListener;
                // stopping on deactivation does not depend on the network.
                if (JZUtils.isWifiConnected(mContext) && view instanceof VideoActionListener) {
                    ((VideoActionListener) view).startVideo();
                }
            }

            @Override
            public void onDeActive(View view, int position) {
                super.onDeActive(view, position);
                if (view instanceof VideoActionListener) {
                    ((VideoActionListener) view).stopVideo();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh asks for items newer than the topmost non-pinned item.
        homVideoListReq.setRefresh(getFirstTime());
        super.onRefresh();
    }

    @Override
    protected void loadNextPage() {
        // Loading more asks for items older than the last non-pinned item.
        homVideoListReq.setLoadNextPage(getLastTime());
        super.loadNextPage();
    }

    @Override
    public int getFirstTime() {

        // Scans from the top and skips null, unsupported and pinned entries. For example, with
        // pinned(created 900), video(800) and video(700) in the list it returns 800. With no
        // eligible item it returns 0.
        ArrayList<HomeVideoListModel> list = mAdapter.getList();
        for (HomeVideoListModel videoModel : list) {
            if (videoModel != null && videoModel.isSupport() && videoModel.modelType != 1) {
                return videoModel.created;
            }
        }
        return 0;
    }

    @Override
    public int getLastTime() {
        ArrayList<HomeVideoListModel> list = mAdapter.getList();
        // Same filter as getFirstTime, but scanning from the end, so the example list gives 700.
        // It returns 0 when CollectionUtil.isListMoreOne rejects the list or no entry qualifies.
        if (CollectionUtil.isListMoreOne(list)) {
            for (int i = list.size() - 1; i >= 0; i--) {
                HomeVideoListModel videoModel = list.get(i);
                if (videoModel != null && videoModel.isSupport() && videoModel.modelType != 1) {
                    return videoModel.created;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean isRefresh() {
        // Reflects whichever of setRefresh or setLoadNextPage was called last on the shared
        // request.
        return homVideoListReq.isRefresh();
    }

    public void reqStick() {
        homeStickReq.httpDataVideo(mContext, new GMApiHandler<HomeVideoListModel[]>() {
            @Override
            public void onGMSuccess(HomeVideoListModel[] arr) {
                for (HomeVideoListModel videoModel : arr) {
                    if (videoModel.isSupport()) {
                        // Tagging with modelType 1 is what makes the time lookups ignore pinned
                        // items.
                        videoModel.modelType = 1;
                        stickVideos.add(videoModel);
                    }
                }
                isReadyStick = true;
                // The feed request is chained here so the pinned block is in place before the
                // first page arrives.
                reqVideoList();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Code 11112 is treated as having no pinned videos, and loading carries on with
                // the feed.
                if (resultModel.code == 11112) {
                    isReadyStick = true;
                    reqVideoList();
                } else {
                    // Other failures stop before the feed request, and isReadyStick stays false.
                    onLoadGMFail(resultModel);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                onLoadNetFail(resultModel);
            }
        });
    }

    public void reqVideoList() {
        homVideoListReq.httpData(mContext, new GMApiHandler<HomeVideoListModel[]>() {
            @Override
            public void onGMSuccess(HomeVideoListModel[] list) {
                ArrayList<HomeVideoListModel> resultList = new ArrayList<>();
                for (HomeVideoListModel videoModel : list) {
                    if (videoModel.isSupport()) {
                        resultList.add(videoModel);
                    }
                }
                // Unsupported videos are dropped before the base class sees the page.
                onLoadData(resultList);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                onLoadGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                onLoadNetFail(resultModel);
            }
        });
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        if (!isReadyStick) {
            reqStick();
        } else {
            reqVideoList();
        }
    }

    @Override
    protected void dealGetedData(ArrayList<HomeVideoListModel> list) {
        // 收到的数据操作
        onLoadFinish();
        // Data arriving after isFinished is set is discarded.
        if (!isFinished.get()) {
            if (currentPage.get() == 1) {
                setPullAndLoadEnable();
                if (CollectionUtil.isListMoreOne(list)) // 加载完之后非空
                {
                    onLoadFirstPage(list);
                } else {
                    onLoadEmpty();
                }
            } else {
                // For refresh results, with 2 pinned videos topIndex is 2, so the new items go
                // below the pinned block and above the older feed; pages loaded with loadNextPage
                // are appended at the end.
                if (isRefresh()) {
                    int topIndex = stickVideos.size();
                    mAdapter.addData(topIndex, list);
                } else {
                    mAdapter.addData(list);
                }
            }
        }
    }

    @Override
    protected void onLoadFirstPage(ArrayList<HomeVideoListModel> list) {
        // Attaching the adapter and inserting the pinned block only into an empty adapter keeps
        // the pins from being added twice when the first page is loaded again.
        if (mAdapter.getCount() == 0) {
            listView.setAdapter(mAdapter);
            mAdapter.addData(0, stickVideos);
        }
        int topIndex = stickVideos.size();
        mAdapter.addData(topIndex, list);
    }

    public void onEvent(LoginEvent.LoginSuccess loginSuccess) {
        // Clearing first lets onLoadFirstPage re-add the pinned block for the new account state.
        mAdapter.clearData();
        onRefresh();
    }

    public void onEvent(LoginEvent.Logoff logoff) {
        mAdapter.clearData();
        onRefresh();
    }

    public void onEvent(VideoPlayListEvent videoPlayListEvent) {
        HomeVideoListModel originVideo = videoPlayListEvent.model;
        // Events without a model are ignored.
        if (originVideo == null) {
            return;
        }

        ArrayList<HomeVideoListModel> resultList = new ArrayList<>();
        ArrayList<HomeVideoListModel> list = mAdapter.getList();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            originVideo.equals(list.get(i));
            resultList.add(list.get(i));
        }
        CollectionUtil.isListMoreOne(resultList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so videos on this tab start muted even if sound was turned on
        // elsewhere.
        GMVideoPlayerStandard.isMute = true;
    }
}
