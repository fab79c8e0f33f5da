/*
 * Loads a pull-to-refresh list of pet recommendations by time window, combining server requests, a
 * greenDAO cache table and the range records kept by RecommendDataManager. refresh picks the first
 * load. With login and a chosen pet, it requests from RecommendDataManager's start time, filling
 * that cache through loadCache first when cachedList is empty; otherwise it asks the server around
 * the first shown row. loadNextPage hands the window older than the last row to loadRange, which
 * reads the database through queryLocal before falling back to requestFromNetwork. Server pages
 * are filtered, stored per user, pet and species, and appended.
 */
package com.sytalio.forum.ui.tab_homepage.recommend;

import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.IdUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.UserHelper;
import com.gm.login.utils.LoginHelper;
import com.sytalio.forum.db.DbManager;
import com.sytalio.forum.db.dao.PetRecommendRespDao;
import com.sytalio.forum.entity.homepage.PetRecommendReq;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.event.AccountEvents;
import com.sytalio.forum.event.DynamicActionEvents;
import com.sytalio.forum.event.DynamicRefreshEvent;
import com.sytalio.forum.ui.tab_homepage.adapter.RecommendAdapter;
import com.sytalio.forum.ui.tab_homepage.data.RecommendDataManager;
import com.sytalio.forum.utils.PetDateUtils;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.query.Query;

/**
 * Subclasses render failures through showError and showNetError; the boolean is true from the
 * refresh path (requestFromServer) and false from the older-page path (requestFromNetwork).
 */
public abstract class BaseRecommendFragment extends BasePullToRefreshListFragment<PetRecommendResp> {

    /**
     * Static, so every instance shares the chosen pet; null turns off caching and the database
     * path and makes refresh ask the server directly.
     */
    public static PetResp currentPet;
    public RecommendAdapter adapter;
    /**
     * A single request object reused by every load; each loader overwrites the time window and the
     * first-week and first-day fields before sending.
     */
    protected PetRecommendReq request = new PetRecommendReq();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy so the onEvent handlers below receive events only
        // while the fragment exists.
        EventBus.getDefault().register(this);
        // The uid is sent as its decimal string.
        request.uid = UserHelper.getUid() + "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public RecommendAdapter getListViewAdapter() {
        // Kept in a field because loadNextPage, refresh and the list helpers read it, so this must
        // run before any of them.
        adapter = new RecommendAdapter(activity, 1);
        return adapter;
    }

    /**
     * With no pet, species_id and pet_id are both set to 0; otherwise the pet's id string is
     * parsed to a long.
     */
    public void fillRequest() {
        request.uid = UserHelper.getUid() + "";
        if (currentPet == null) {
            request.species_id = 0;
            request.pet_id = 0;
        } else {
            request.species_id = currentPet.dog_species;
            request.pet_id = IdUtils.parseLong(currentPet.dog_id);
        }
    }

    public boolean hasLoginAndPet() {
        return LoginHelper.isLogin() && currentPet != null;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        refreshListView.setPullLoadEnabled(false);
    }

    @Override
    protected void loadNextPage() {
        // An empty list has no row to page from, so a full refresh runs instead; with 20 rows,
        // loadMoreAt(20) uses row 19, the last one.
        int count = adapter.getCount();
        if (count == 0) {
            refresh();
            return;
        }

        loadMoreAt(count);
    }

    public void loadMoreAt(int position) {
        // position is a count, so position - 1 is the last row; RecommendDataManager turns its
        // showtime into the start and end of the window older than it.
        PetRecommendResp item = adapter.getItem(position - 1);
        long[] range = RecommendDataManager.getOlderRange(item.showtime);
        loadRange(range[0], range[1]);
    }

    public void loadFromCache() {
        // Sends a server request, through loadData, starting from
        // RecommendDataManager.getStartTime() with end time 0.
        loadData(RecommendDataManager.getStartTime(), 0);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    public void refresh() {
        if (hasLoginAndPet()) {
            // 从缓存取
            if (CollectionUtils.isNotEmpty(RecommendDataManager.cachedList)) {
                // 存在缓存，直接从缓存读
                loadFromCache();
            } else {
                // 缓存为空，异步加载数据，然后更新缓存
                RecommendDataManager.loadCache(UserHelper.getUid(), IdUtils.parseInt(currentPet.dog_id), currentPet.dog_species, new RecommendDataManager.RecommendDataListener() {
                    @Override
                    public void onLoaded() {
                        // The listener can arrive after the screen has closed; returning here
                        // keeps loadFromCache from running on a finished activity.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        // The request is started from the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 更新成功，从缓存中加载
                                loadFromCache();
                            }
                        });
                    }
                });
            }
        } else {
            // 未登陆、未选择宠物
            if (adapter.getCount() == 0) {
                // First load: the window runs from 0 to now, with milliseconds divided by 1000
                // into whole seconds.
                loadData(0, System.currentTimeMillis() / 1000);
            } else {
                // Later refreshes start from the first row's showtime with end time 0.
                loadData(adapter.getItem(0).showtime, 0);
            }
        }
    }

    // 结束刷新状态
    public void updateEmptyState() {
        super.onLoadFinish();

        // An empty list disables both pull and scroll loading, so the list stops offering more
        // pages.
        if (adapter.getCount() <= 0) {
            // 没有加载更多
            refreshListView.setPullLoadEnabled(false);
            refreshListView.setScrollLoadEnabled(false);
        }
    }

    abstract public void showError(ResultModel model, boolean refresh);

    abstract public void showNetError(ResultModel model, boolean refresh);

    public void appendList(ArrayList<PetRecommendResp> beans) {
        adapter.appendData(beans);
        updateEmptyState();
    }

    public void refreshList(ArrayList<PetRecommendResp> beans) {
        adapter.refreshData(beans);
        updateEmptyState();
    }

    /**
     * 缓存推荐信息到db中
     */
    public void saveToDb(ArrayList<PetRecommendResp> petLinkBeans) {
        // Stamps each row with uid, pet id and species so buildQuery can find it again; needs
        // currentPet to be non-null, which both cache methods check first.
        for (PetRecommendResp r : petLinkBeans) {
            r.uid = UserHelper.getUid();
            r.pet_id = IdUtils.parseInt(currentPet.dog_id);
            r.dog_species = currentPet.dog_species;
        }
        // The save is asynchronous and the listener ignores completion.
        DbManager.saveAsync(PetRecommendResp.class, new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {

            }
        }, petLinkBeans);
    }

    /**
     * Refresh-path cache: empty results still reach saveRange, so the window is recorded as
     * fetched even when nothing came back.
     */
    public void cacheResults(ArrayList<PetRecommendResp> results, long starttime, long endtime) {
        // 未登陆，或者未选择宠物，不缓存推荐信息
        if (!LoginHelper.isLogin() || currentPet == null) {
            return;
        }

        if (CollectionUtils.isNotEmpty(results)) {
            saveToDb(results);
        }

        RecommendDataManager.saveRange(UserHelper.getUid(), IdUtils.parseInt(currentPet.dog_id), currentPet.dog_species, starttime,
                endtime, results);
    }

    /**
     * Older-page cache: unlike cacheResults, empty results return before saveOlderRange, so no
     * range is recorded for them.
     */
    public void cacheRecommendResults(ArrayList<PetRecommendResp> results, long starttime, long endtime) {
        // 未登陆，或者未选择宠物，不缓存推荐信息
        if (!LoginHelper.isLogin() || currentPet == null) {
            return;
        }

        // 没有结果，不缓存空内容，防止缓存结果覆盖
        if (!CollectionUtils.isNotEmpty(results)) {
            return;
        }

        // 缓存
        if (CollectionUtils.isNotEmpty(results)) {
            saveToDb(results);
        }

        // 更新缓存
        RecommendDataManager.saveOlderRange(UserHelper.getUid(), IdUtils.parseInt(currentPet.dog_id), currentPet.dog_species, starttime,
                endtime, results);
    }

    /**
     * 从服务器请求数据
     */
    public void requestFromServer(long starttime, long endtime) {
        // The window goes into the shared request; the first-week and first-day values come from
        // currentPet through PetDateUtils.
        request.starttime = starttime;
        request.endtime = endtime;
        request.firstweek = PetDateUtils.getFirstWeek(currentPet);
        request.firstday = PetDateUtils.getFirstDay(currentPet);
        request.httpData(activity, new HttpCallback<PetRecommendResp[]>() {
            @Override
            public void onGMSuccess(PetRecommendResp[] result) {
                // Nulls and rows whose isSupport() is false are dropped; generateKey gets the
                // index in the server array, so for [a, null, b] the keys use 0 and 2.
                ArrayList<PetRecommendResp> petLinkBeans = new ArrayList<PetRecommendResp>();
                int size = result.length;
                for (int i = 0; i < size; i++) {
                    PetRecommendResp r = result[i];
                    if (r == null) {
                        continue;
                    }
                    if (!r.isSupport()) {
                        continue;
                    }
                    r.generateKey(i);
                    petLinkBeans.add(r);
                }
                // 保存最后获取时间
                PetDateUtils.saveFetchTime(currentPet);
                // 缓存结果
                cacheResults(petLinkBeans, starttime, endtime);
                // Appends, because this path extends the list; requestFromNetwork appends as
                // well.
                appendList(petLinkBeans);
            }

            @Override
            public void onGMFail(ResultModel response) {
                // Only code 11112 with a pet gets the range update and the database fallback; any
                // other failure goes to showError with refresh true.
                if (response.code == 11112 && currentPet != null) {
                    // 没有更多信息，更新时间戳之前的全部预览数据状态

                    // 更新缓存状态
                    RecommendDataManager.saveRange(UserHelper.getUid(), IdUtils.parseInt(currentPet.dog_id), currentPet.dog_species, starttime,
                            endtime, null);
                    // 当前没有加载到数据，尝试从数据库缓存中加载
                    if (adapter.getCount() == 0) {
                        // 缓存为空，则尝试从数据库中加载
                        long[] range = RecommendDataManager.getNewerRange(starttime);
                        // Both bounds 0 means no newer window is known, so it falls through to
                        // showError instead of reading the database.
                        if (range[0] > 0 || range[1] > 0) {
                            loadFromDb(range[0], range[1]);
                            return;
                        }
                    }

                }
                // 非从DB中加载失败，提示错误
                showError(response, true);
            }

            @Override
            public void onNetFail(ResultModel response) {
                // Network failures bypass all cache logic.
                showNetError(response, true);
            }
        });
    }

    /**
     * Database read for the refresh path; an empty result still goes through appendList, so
     * updateEmptyState ends the loading state.
     */
    public void loadFromDb(long s, long e) {

        DbManager.queryAsync(buildQuery(s, e), new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                // The query finishes off the UI thread; with no activity the result is dropped,
                // otherwise it is posted to the UI thread.
                final ArrayList<PetRecommendResp> results = (ArrayList) operation.getResult();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CollectionUtils.isNotEmpty(results)) {
                            appendList(results);
                        } else {
                            // 数据库也没有数据，不去重试加载，直接显示空白
                            appendList(new ArrayList<PetRecommendResp>());
                        }
                    }
                });

            }
        });
    }

    /**
     * Both refresh branches and loadFromCache reach the server through here.
     */
    public void loadData(long starttime, long endtime) {
        // 从服务器加载数据
        requestFromServer(starttime, endtime);
    }

    /**
     * 从服务器请求数据
     */
    public void requestFromNetwork(long starttime, long endtime) {
        // Older-page request: same setup as requestFromServer, but success caches through
        // cacheRecommendResults and every failure reports refresh false.
        request.starttime = starttime;
        request.endtime = endtime;
        request.firstweek = PetDateUtils.getFirstWeek(currentPet);
        request.firstday = PetDateUtils.getFirstDay(currentPet);
        request.httpData(activity, new HttpCallback<PetRecommendResp[]>() {
            @Override
            public void onGMSuccess(PetRecommendResp[] result) {
                ArrayList<PetRecommendResp> petLinkBeans = new ArrayList<PetRecommendResp>();
                int size = result.length;
                for (int i = 0; i < size; i++) {
                    PetRecommendResp r = result[i];
                    if (r == null) {
                        continue;
                    }
                    if (!r.isSupport()) {
                        continue;
                    }
                    r.generateKey(i);
                    petLinkBeans.add(r);
                }
                // 保存最后获取时间
                PetDateUtils.saveFetchTime(currentPet);
                // 缓存结果
                cacheRecommendResults(petLinkBeans, starttime, endtime);
                // Appends, like requestFromServer.
                appendList(petLinkBeans);
            }

            @Override
            public void onGMFail(ResultModel response) {
                // On 11112 with a pet, the older window is marked empty. Then a starttime of 0
                // with a positive endtime shows the error, and other windows try the database.
                if (response.code == 11112 && currentPet != null) {
                    // 没有更多信息，更新时间戳之前的全部预览数据状态

                    // 更新缓存状态
                    RecommendDataManager.saveOlderRange(UserHelper.getUid(), IdUtils.parseInt(currentPet.dog_id), currentPet.dog_species,
                            starttime, endtime, null);
                    // 当前没有加载到数据，尝试从数据库缓存中加载
                    if (starttime == 0 && endtime > 0) {
                        // 已经加载到最新，但是本地仍然为空，则直接显示空
                        showError(response, false);
                    } else {
                        // 缓存为空，则尝试从数据库中加载
                        long[] range = RecommendDataManager.getOlderRange(endtime);
                        // A window found here goes to queryLocal, which calls back into this
                        // method if that window is also empty locally.
                        if (range[0] > 0 || range[1] > 0) {
                            queryLocal(range[0], range[1]);
                            return;
                        } else {
                            showError(response, false);
                        }
                    }
                } else {
                    // 非从DB中加载失败，提示错误
                    showError(response, false);
                }
            }

            @Override
            public void onNetFail(ResultModel response) {
                // Network failures bypass all cache logic here too.
                showNetError(response, false);
            }
        });
    }

    /**
     * Matches the current user, pet and species with e < showtime < s, newest first. For example,
     * s = 1000 and e = 500 match showtimes strictly between them, so s must be the larger bound.
     * Reads currentPet, so a pet must be chosen.
     */
    public Query buildQuery(long s, long e) {
        return DbManager.getInstance().getDaoSession().queryBuilder(PetRecommendResp.class)
                .orderDesc(PetRecommendRespDao.Properties.showtimeProperty)
                .where(PetRecommendRespDao.Properties.uidProperty.eq(UserHelper.getUid()))
                .where(PetRecommendRespDao.Properties.petIdProperty.eq(IdUtils.parseInt(currentPet.dog_id)))
                .where(PetRecommendRespDao.Properties.dogSpeciesProperty.eq(currentPet.dog_species))
                .where(PetRecommendRespDao.Properties.showtimeProperty.gt(e))
                .where(PetRecommendRespDao.Properties.showtimeProperty.lt(s)).build();
    }

    public void queryLocal(final long s, final long e) {
        // Reads the window asynchronously and appends it on the UI thread; if nothing is stored,
        // it asks the server for the same s and e.
        DbManager.queryAsync(buildQuery(s, e), new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                final ArrayList<PetRecommendResp> petLinkBeans = (ArrayList) operation.getResult();
                if (activity == null) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CollectionUtils.isNotEmpty(petLinkBeans)) {
                            appendList(petLinkBeans);
                        } else {
                            // 本地仍然为空，从服务器请求
                            requestFromNetwork(s, e);

                        }
                    }
                });

            }
        });
    }

    public void loadRange(long starttime, long endtime) {
        // buildQuery reads currentPet's fields, so without a pet the database is skipped and the
        // server is asked directly.
        if (currentPet == null) {
            requestFromNetwork(starttime, endtime);
        } else {
            queryLocal(starttime, endtime);
        }
    }

    /**
     * Each handler forwards to the adapter and to PetRecommendResp's static handler; EventBus
     * routes by the onEvent name and the parameter type.
     */
    public void onEvent(DynamicActionEvents.PetSwitchEvent event) {
        adapter.onEvent(event);
        PetRecommendResp.onEvent(event);
    }

    public void onEvent(DynamicActionEvents.DynamicDeleteEvent event) {
        adapter.onEvent(event);
        PetRecommendResp.onEvent(event);
    }

    public void onEvent(AccountEvents.LoginEvent event) {
        adapter.onEvent(event);
        PetRecommendResp.onEvent(event);
    }

    public void onEvent(AccountEvents.LogoutEvent event) {
        adapter.onEvent(event);
        PetRecommendResp.onEvent(event);
    }

    public void onEvent(AccountEvents.ProfileUpdateEvent event) {
        adapter.onEvent(event);
        PetRecommendResp.onEvent(event);
    }

    public void onEvent(DynamicRefreshEvent event) {
        adapter.onEvent(event);
        PetRecommendResp.onEvent(event);
    }


}
