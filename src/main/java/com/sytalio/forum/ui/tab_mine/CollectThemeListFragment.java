/*
 * Lists the logged-in user's collected posts, diaries and videos; each row is a HomePageResp
 * holding one of the three kinds. Pages are fetched with the all-dynamic type and the current user
 * id, and rows are matched by the id of whichever kind both sides hold. Un-collecting a row sends
 * a request and, on success, posts a CollectChangeEvent. The event carries the same type code
 * cancelItem chose (1 post, 5 diary, 6 video), which onEvent maps back to the remove helpers, so
 * the row leaves through the event path. A collect event of any type reloads the list.
 */
package com.sytalio.forum.ui.tab_mine;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DensityUtils;
import com.gm.lib.utils.TextUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.utils.UserHelper;
import com.sytalio.forum.R;
import com.sytalio.forum.event.CollectChangeEvent;
import com.sytalio.forum.event.DynamicLoadEvent;
import com.sytalio.forum.entity.homepage.DiaryModel;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.entity.homepage.PostModel;
import com.sytalio.forum.entity.homepage.VideoModel;
import com.sytalio.forum.entity.mine.CollectListReq;
import com.sytalio.forum.entity.mine.CollectReq;
import com.sytalio.forum.ui.tab_mine.adapter.ThemeCollectAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 收藏文章列表
 */
public class CollectThemeListFragment extends BaseCollectListFragment {

    /**
     * Shared page request; loadCollects rewrites page, type and userid before each send.
     */
    private CollectListReq listReq = new CollectListReq();

    @Override
    public boolean isSameItem(Object o1, Object o2) {
        return isSameEntry((HomePageResp) o1, (HomePageResp) o2);
    }

    @Override
    public void onItemClick(Object o, int position) {
        openDetail((HomePageResp) o, position);
    }

    @Override
    public void onItemDelete(Object o, int position) {
        cancelItem((HomePageResp) o, position);
    }

    public static CollectThemeListFragment newInstance() {
        return new CollectThemeListFragment();
    }

    public void onEvent(CollectChangeEvent event) {
        // Events without an id are ignored.
        if (event == null || StringUtils.isEmpty(event.id)) {
            return;
        }

        // A collect of any type reloads everything. An un-collect removes a row only for types 1,
        // 5 and 6; other types change nothing.
        if (event.isCollected) {
            refresh();
        } else if (event.type == 1) {
            addPost(event.id);
        } else if (event.type == 5) {
            addDiary(event.id);
        } else if (event.type == 6) {
            addVideo(event.id);
        }
    }

    @Override
    protected void loadPage(int i) {
        // Base page handling runs first, then the network fetch for page i.
        super.loadPage(i);
        loadCollects(i);
    }

    @Override
    public BaseListAdapter<HomePageResp> createAdapter() {
        // 8dp transparent dividers between rows and a 1px transparent header above the first.
        listView.setDivider(new ColorDrawable(ResUtils.getColor(R.color.trans)));
        listView.setDividerHeight(DensityUtils.dp2px(context, 8.0F));

        View view = new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(ResUtils.getColor(R.color.trans));
        listView.addHeaderView(view);

        return new ThemeCollectAdapter(context, 3);

    }

    private void loadCollects(int page) {
        listReq.page = page;
        listReq.type = CollectListReq.TYPE_ALL_DY;
        // The user id is read at every load, so each request follows whoever is logged in at that
        // moment.
        listReq.userid = UserHelper.getUserId() + "";
        listReq.httpData(context, new HttpCallback<HomePageResp[]>() {

            @Override
            public void onGMSuccess(HomePageResp[] homePageResps) {
                handleThemes(homePageResps);
            }

            public void handleThemes(HomePageResp[] homePageResps) {
                ArrayList<HomePageResp> posts = (ArrayList<HomePageResp>) CollectionUtils.asList(homePageResps);
                // An empty or null page never reaches onLoadSuccess, so the rows already shown
                // stay as they are.
                if (CollectionUtils.isNotEmpty(posts)) {
                    onLoadSuccess(posts);
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                // After default failure handling, code 11112 on the first page clears the rows and
                // shows the empty-collect view; later pages keep what was loaded.
                handleGMFail(result);
                if (pageNo.get() == 1 && adapter != null &&  result.code == 11112) {
                    adapter.clear();
                    showCollectEmpty();
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
               showNetFail();
            }

            @Override
            public void onFinish() {
                // Loading state ends here for every outcome that reaches onFinish.
                onLoadFinish();
            }
        });
    }

    public void onEvent(DynamicLoadEvent event) {
        // Only type 1 events with a non-empty id act, removing the post with that tid through
        // addPost.
        if (event.type == 1) {

            if (TextUtils.isEmpty(event.id)) {
                return;
            }

            addPost(event.id);

        }
    }

    public boolean isSameEntry(HomePageResp h1, HomePageResp h2) {
        // A null row never matches anything.
        if (h1 == null || h2 == null) {
            return false;
        }

        // The first kind both rows hold decides the match: posts by tid, then diaries by id, then
        // videos by id. Rows of different kinds never match. Example: two rows whose posts both
        // have tid "42" match even if every other field differs.
        if (h1.post != null && h2.post != null) {
            return h1.post.tid.equals(h2.post.tid);
        }

        if (h1.diary != null && h2.diary != null) {
            return h1.diary.id.equals(h2.diary.id);
        }

        if (h1.video != null && h2.video != null) {
            return h1.video.id.equals(h2.video.id);
        }

        return false;
    }

    public void openDetail(HomePageResp collectData, int position) {
        // The row chooses its own detail screen from the kind it holds.
        collectData.launchDetail(context);
    }

    public void cancelItem(HomePageResp collectItem, int position) {
        String infoid = "";
        int type = -1;
        // Picks the first kind with a non-empty id, in the order post, diary, video, and sets the
        // type code used by the request and later by onEvent. Example: a post row with tid "42"
        // gives infoid "42" and type 1.
        if (collectItem.post != null && TextUtils.isNotEmpty(collectItem.post.tid)) {
            infoid = collectItem.post.tid;
            type = 1;
        } else if (collectItem.diary != null && TextUtils.isNotEmpty(collectItem.diary.id)) {
            infoid = collectItem.diary.id;
            type = 5;
        } else if (collectItem.video != null && TextUtils.isNotEmpty(collectItem.video.id)) {
            infoid = collectItem.video.id;
            type = 6;
        }

        // A row with no usable id sends no request.
        if (TextUtils.isNotEmpty(infoid)) {
            cancelCollect(infoid, type);
        }
    }

    public void addPost(String tid) {
        // Builds a probe row holding only a post with this tid and hands it to removeItem. Because
        // isSameEntry compares posts by tid alone, the probe's empty fields do not matter.
        HomePageResp collectData = new HomePageResp();
        PostModel post = new PostModel();
        post.tid = tid;
        collectData.post = post;
        removeItem(collectData);
    }

    public void addDiary(String id) {
        // Same probe pattern for a diary, matched by diary id.
        HomePageResp collectData = new HomePageResp();
        DiaryModel diary = new DiaryModel();
        diary.id = id;
        collectData.diary = diary;
        removeItem(collectData);
    }

    public void addVideo(String id) {
        // Same probe pattern for a video, matched by video id.
        HomePageResp collectData = new HomePageResp();
        VideoModel video = new VideoModel();
        video.id = id;
        collectData.video = video;
        removeItem(collectData);
    }

    public void cancelCollect(String infoid, int type) {
        final CollectReq req = new CollectReq();
        // The request carries action 0 together with the row's type code and id.
        req.action = 0;
        req.type = type;
        req.infoid = infoid;
        req.httpData(getContext(), new HttpCallback() {
            @Override
            public void onGMSuccess(Object o) {
                handleCancel((ResultModel) o);
            }

            public void handleCancel(ResultModel result) {
                // The row is not removed directly. The posted event, with isCollected false and
                // the same id and type, reaches onEvent, which removes the row through addPost,
                // addDiary or addVideo. Example: type 1 with id "42" ends in addPost("42").
                EventBus.getDefault().post(new CollectChangeEvent(false, req.infoid, req.type));
                ToastUtils.show(ResUtils.getString(R.string.collect_cancel));
            }
        });
    }



}
