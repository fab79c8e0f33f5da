/*
 * Shows the current user's collected themes, meaning posts, diaries and videos, as a paged list on
 * top of BaseCollectListFragment. Each page request reuses one CollectListReq, keeps only the
 * items that report isSupport, and passes them to dealGetedData. Cancelling an item sends a
 * CollectReq and, on success, posts a CollectEvent. onEvent receives such events: a collect
 * reloads the list, and an un-collect removes the matching row locally through a stub item that
 * carries only the id that isEquals compares.
 */
package com.sytalio.forum.ui.tab_mine.collect;

import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectDiaryModel;
import com.sytalio.forum.entity.collect.CollectListReq;
import com.sytalio.forum.entity.collect.CollectListResp;
import com.sytalio.forum.entity.collect.CollectPostModel;
import com.sytalio.forum.entity.collect.CollectReq;
import com.sytalio.forum.entity.collect.CollectVideoModel;
import com.sytalio.forum.event.CollectEvent;
import com.sytalio.forum.ui.tab_mine.collect.adapter.CollectThemeAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心 我的收藏 主题
 */
public class CollectThemeListFragment extends BaseCollectListFragment<CollectListResp> {

    /**
     * Reused for every page request; getData overwrites page, type and userid each time, so no
     * earlier value carries over.
     */
    private CollectListReq collectListReq = new CollectListReq();

    public static CollectThemeListFragment getInstance() {
        return new CollectThemeListFragment();
    }

    /**
     * Named onEvent so the greenrobot EventBus can deliver CollectEvent posts here once the
     * fragment is registered.
     */
    public void onEvent(CollectEvent event) {
        // Events without an id are dropped, because the removal stubs below would have nothing to
        // match on.
        if (event == null || StringUtils.isEmpty(event.id)) {
            return;
        }

        // The event carries no item data, so a new collect reloads from the server. A removal is
        // done locally with no network call.
        if (event.isCollect) {
            onRefresh();
        } else {
            // Types other than post, diary and video are ignored.
            if (event.type == CollectEvent.TYPE_POST) {
                deletePost(event.id);
            } else if (event.type == CollectEvent.TYPE_DIARY) {
                deleteDiary(event.id);
            } else if (event.type == CollectEvent.TYPE_VIDEO) {
                deleteVideo(event.id);
            }
        }

    }

    @Override
    protected void onRequest(int page) {
        // The base class runs first, then the page is fetched with the same page number.
        super.onRequest(page);

        getData(page);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // 8dp is converted to pixels for this screen's density and drawn as a transparent gap
        // between rows.
        int space = GMViewUtil.dip2px(mContext, 8);
        setDivider(space, ResUtil.getColor(R.color.trans));
    }

    @Override
    public ArrayListAdapter<CollectListResp> getListViewAdapter() {
        return new CollectThemeAdapter(mContext);
    }

    private void getData(final int page) {
        collectListReq.page = page;
        // The list type is always TYPE_ALL_DY, whatever the page.
        collectListReq.type = CollectListReq.TYPE_ALL_DY;
        // The numeric uid is turned into a string by concatenating it with an empty string.
        collectListReq.userid = UserUtil.getUid() + "";
        collectListReq.httpData(mContext, new GMApiHandler<CollectListResp[]>() {
            @Override
            public void onGMSuccess(CollectListResp[] datas) {
                List<CollectListResp> list = new ArrayList<>();
                for (CollectListResp item : datas) {
                    // Items for which isSupport returns false are dropped, so a page may hold
                    // fewer rows than the server sent.
                    if (item.isSupport()){
                        list.add(item);
                    }

                }
                // The filtered list goes to dealGetedData only when CollectionUtil.isListMoreOne
                // accepts it; otherwise this page adds nothing.
                if (CollectionUtil.isListMoreOne(list)) {
                    dealGetedData(list);
                }
            }

            @Override
            public void onGMFail(ResultModel rm) {
                stopPullLoad(rm);
                // Only a first-page failure with code 11112 clears the adapter and shows the empty
                // view. Other codes, and failures on later pages, keep the rows already shown.
                if (currentPage.get() == 1 && mAdapter != null) {
                    if (rm.code == 11112) {
                        mAdapter.clearData();
                        refreshEmpty();
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel rm) {
                // A network failure shows the no-network state instead of the server-error
                // handling above.
                loadNoNet();
            }

            @Override
            public void onFinish() {
                // Ends the loading state once the handler reports that the request has finished.
                onLoadFinish();
            }
        });
    }


    @Override
    public boolean isEquals(CollectListResp old, CollectListResp newItem) {
        // Two items match only when both hold the same kind of content and the same id. A post
        // with tid "5" never matches a diary with id "5", because each branch needs the same field
        // on both sides.
        if (old == null || newItem == null) {
            return false;
        }
        if (old.post != null && newItem.post != null) {
            return old.post.tid.equals(newItem.post.tid);
        } else if (old.diary != null && newItem.diary != null) {
            return old.diary.id.equals(newItem.diary.id);
        } else if (old.video != null && newItem.video != null) {
            return old.video.id.equals(newItem.video.id);
        }

        return false;
    }

    @Override
    public void onItemClick(CollectListResp itemData, int position) {
        itemData.launchDetail(mContext);
    }

    @Override
    public void cancelCollect(CollectListResp item, int position) {
        // 移除收藏
        String id = "";
        int type = -1;
        // Checks post, then diary, then video; the first one with a valid id sets both the id and
        // the CollectReq type.
        if (item.post != null && GMStrUtil.isValid(item.post.tid)) {
            id = item.post.tid;
            type = CollectReq.TYPE_POST;
        } else if (item.diary != null && GMStrUtil.isValid(item.diary.id)) {
            id = item.diary.id;
            type = CollectReq.TYPE_DIARY;
        } else if (item.video != null && GMStrUtil.isValid(item.video.id)) {
            id = item.video.id;
            type = CollectReq.TYPE_VIDEO;
        }
        // When no field has a valid id, id stays empty and no request is sent.
        if (GMStrUtil.isValid(id)) {
            cancelCollectData(id, type);
        }
    }

    public void deletePost(String tidID) {
        // A stub holding only the post tid, which is all that isEquals compares for posts.
        CollectListResp resp = new CollectListResp();
        resp.post = new CollectPostModel();
        resp.post.tid = tidID;
        delete(resp);
    }


    public void deleteDiary(String diaryId) {
        CollectListResp resp = new CollectListResp();
        // A stub holding only the diary id, the field isEquals compares for diaries.
        resp.diary = new CollectDiaryModel();
        resp.diary.id = diaryId;
        delete(resp);
    }


    public void deleteVideo(String videoId) {
        CollectListResp resp = new CollectListResp();
        // A stub holding only the video id, the field isEquals compares for videos.
        resp.video = new CollectVideoModel();
        resp.video.id = videoId;
        delete(resp);
    }

    public void cancelCollectData(final String infoid, final int type) {
        final CollectReq reqParams = new CollectReq();
        reqParams.action = CollectReq.ACTION_CANCEL;
        reqParams.type = type;
        reqParams.infoid = infoid;
        // Only success is handled here. The event it posts returns to onEvent with isCollect false
        // and also reaches any other registered listeners.
        reqParams.httpData(getContext(), new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
                EventBus.getDefault().post(new CollectEvent(false, reqParams.infoid, reqParams.type));
                GMToastUtil.showToast(ResUtil.getString(R.string.collect_cancel));
            }
        });

    }


}
