/*
 * Lists the species of one breed category, which arrives as a serialized BreedResp in the fragment
 * arguments. Each request starts two loads at once. The first is the regular species list, taken
 * from a same-month cache or else from the network and then cached. The second is the hot species
 * list, always fetched from the network. An AtomicInteger starting at -2 makes refreshData merge
 * only on its second call, with hot entries placed before regular ones. Picking an entry stamps it
 * with this category's id and name, then finishes the host activity with that entry as the result.
 */
package com.sytalio.forum.ui.pet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.JsonUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.db.PetSpeciesInfoDb;
import com.sytalio.forum.entity.pet.BreedResp;
import com.sytalio.forum.entity.pet.PetHotSpeicesReq;
import com.sytalio.forum.entity.pet.PetSpeciesReq;
import com.sytalio.forum.entity.pet.PetSpeciesResp;
import com.sytalio.forum.ui.pet.adapter.PetBreedChoseAdapter;
import com.sytalio.forum.utils.DateUtil;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

/**
 * 宠物大分类
 */
public class PetBreedFragment extends BasePullToRefreshListFragment<PetSpeciesResp> {

    /**
     * The regular and hot lists are filled separately by their own loads and only joined inside
     * refreshData.
     */
    ArrayList<PetSpeciesResp> petSpeciesResps = new ArrayList<>();
    ArrayList<PetSpeciesResp> petHotSpeciesResps = new ArrayList<>();

    /**
     * Read from the arguments in getBundleData. Its id keys both requests and the cache, and its
     * id and name are copied onto the chosen species.
     */
    BreedResp breedResp;
    public static final String KEY_BREED = "KEY_BREED";

    PetBreedChoseAdapter petBreedChoseAdapter;

    static PetBreedFragment getInstance(BreedResp breedResp) {
        PetBreedFragment fragment = new PetBreedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BREED, breedResp);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ArrayListAdapter<PetSpeciesResp> getListViewAdapter() {
        petBreedChoseAdapter = new PetBreedChoseAdapter(mContext);
        return petBreedChoseAdapter;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        breedResp = (BreedResp) bundle.getSerializable(KEY_BREED);
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
        petBreedChoseAdapter.setOnSelectPetBreedListener(new PetBreedChoseAdapter.OnSelectPetBreedListener() {
            @Override
            public void onSelect(PetSpeciesResp resp) {
                // The category id and name are written onto the selected entry, so the caller
                // learns both the species and its category from the single "PetSpecies" extra.
                resp.type_id = breedResp.id;
                resp.type_name = breedResp.name;
                // 返回不同的结果码到上一层
                Intent intent = new Intent();
                intent.putExtra("PetSpecies", resp);
                mContext.setResult(PetAPI.RESULT_SELECT_SPECIES, intent);
                mContext.finish();
            }
        });
    }

    /**
     * Called by the activity's side bar. Nothing happens when the adapter is missing or empty, or
     * when getPositionForSection finds no entry for the letter and returns -1.
     */
    public void selectionIndex(String string) {
        if (petBreedChoseAdapter == null
                || petBreedChoseAdapter.getCount() == 0) {
            return;
        }
        int position = petBreedChoseAdapter.getPositionForSection(string);
        if (position == -1) {
            return;
        }
        listView.setSelection(position);
    }


    @Override
    protected void onRequest(int nexPage) {
        super.onRequest(nexPage);
        // Both loads start together. Each one is expected to report once through refreshData.
        loadCache();
        getHotSpecie();
    }

    /**
     * Counts reports from the two loads. Starting at -2, the first call makes it -1 and returns.
     * The second makes it 0 and merges. Any later call makes it 1 or more and is ignored.
     */
    AtomicInteger atomicInteger = new AtomicInteger(-2);


    void refreshData() {
        atomicInteger.getAndIncrement();
        if (atomicInteger.get() != 0) {
            return;
        }
        // The merged list has the hot species first, then the regular species in their sorted
        // order.
        ArrayList<PetSpeciesResp> resps = new ArrayList<>();
        resps.addAll(petHotSpeciesResps);
        resps.addAll(petSpeciesResps);
        // The empty message is shown when the merged list fails the isListMoreOne check. This
        // covers the case where both loads reported but brought nothing usable.
        if (!CollectionUtil.isListMoreOne(resps)) {
            // 数据异常
            onLoadFailed(R.drawable.search_empty, ResUtil.getString(R.string.school_data_empty));
        } else {
            dealGetedData(resps);
        }
        onLoadFinish();
        // The whole list is shown at once, so pulling to refresh or load more is turned off after
        // the merge.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(false);
        refreshListView.setScrollLoadEnabled(false);
    }

    @Override
    public void onRefresh() {
        // Reset before the base refresh, so the new pair of loads again needs two reports before
        // merging.
        atomicInteger.set(-2);
        super.onRefresh();
    }

    public void getHotSpecie() {
        PetHotSpeicesReq petHotSpeicesReq = new PetHotSpeicesReq();
        // Hot species are requested by the category id. Success, server failure and network
        // failure each call refreshData once, so this load always counts toward the two reports.
        petHotSpeicesReq.breed = breedResp.id;
        GMNetRequest.getInstance().post(mContext, petHotSpeicesReq, new GMApiHandler<PetSpeciesResp[]>() {

            @Override
            public void onGMSuccess(PetSpeciesResp[] objs) {
                ArrayList<PetSpeciesResp> resp = (ArrayList<PetSpeciesResp>) CollectionUtil.arrayToArrayList(objs);
                petHotSpeciesResps = resp;
                for (PetSpeciesResp petHotSpeciesResp : petHotSpeciesResps) {
                    // Hot entries are parsed with true and regular entries with false. The regular
                    // entries are then sorted, and the hot ones are not.
                    petHotSpeciesResp.parseSpell(true);
                }
                refreshData();
            }

            @Override
            public void onGMFail(ResultModel result) {
                refreshData();
            }

            @Override
            public void onNetFail(ResultModel result) {
                refreshData();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();
            }
        });
    }

    public void saveCache(ArrayList<PetSpeciesResp> data) {
        PetSpeciesInfoDb.save(data, breedResp.id);
    }

    /**
     * Regular species request. In the shown code it is reached from runOnUI with an empty
     * lastListData.
     */
    public void loadData(final ArrayList<PetSpeciesResp> lastListData, final long lastTime) {
        PetSpeciesReq req = new PetSpeciesReq();
        req.id = String.valueOf(breedResp.id);
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<PetSpeciesResp[]>() {

            @Override
            public void onGMSuccess(PetSpeciesResp[] objs) {
                petSpeciesResps = (ArrayList<PetSpeciesResp>) CollectionUtil.arrayToArrayList(objs);
                int len = petSpeciesResps.size();
                for (int i = 0; i < len; i++) {
                    petSpeciesResps.get(i).parseSpell(false);
                }
                // The list is sorted by PetSpeciesResp's natural ordering before caching, so the
                // cache already holds the sorted list.
                Collections.sort(petSpeciesResps);
                saveCache(petSpeciesResps);
                refreshData();
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Result code 11112 still counts as a report. The merge goes ahead with the
                // regular list left as it is.
                if (result.code == 11112) {
                    refreshData();
                } else if (CollectionUtil.isListMoreOne(lastListData)) {
                    petSpeciesResps = lastListData;
                    refreshData();
                } else {
                    // This branch and loadNoNet show an error without calling refreshData. The
                    // counter then stays short of 0 and the hot list is never merged.
                    onLoadFailed(R.drawable.search_empty, ResUtil.getString(R.string.school_server_error));
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                if (CollectionUtil.isListMoreOne(lastListData)) {
                    petSpeciesResps = lastListData;
                    refreshData();
                } else {
                    loadNoNet();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();
            }
        });
    }


    /**
     * Reads this category's cached species row by breedResp.id on a background thread, then passes
     * the first row's list and save time to runOnUI.
     */
    public void loadCache() {
        PetSpeciesInfoDb.queryPetSpecies(breedResp.id, new AsyncOperationListener() {

            @Override
            @SuppressWarnings("unchecked")
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                ArrayList<PetSpeciesInfoDb> results = (ArrayList<PetSpeciesInfoDb>) operation.getResult();
                if (!CollectionUtil.isListMoreOne(results)) {
                    // 无缓存
                    runOnUI(new ArrayList<PetSpeciesResp>(), 0);
                    return;
                }
                PetSpeciesInfoDb petSpeciesInfoDb = results.get(0);

                ArrayList<PetSpeciesResp> resp = JsonUtil.getInstance().jsonStr2ModelList(petSpeciesInfoDb.data, PetSpeciesResp.class);
                long time = petSpeciesInfoDb.time;
                runOnUI(resp, time);
            }
        });
    }

    /**
     * A usable same-month cache counts as the regular-list report and skips the network. Otherwise
     * the species list is fetched fresh.
     */
    public void runOnUI(final ArrayList<PetSpeciesResp> data, final long time) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtil.isListMoreOne(data) && DateUtil.isSameMonth(time)) {
                    petSpeciesResps = data;
                    refreshData();
                }else {
                    loadData(new ArrayList<PetSpeciesResp>(), 0);
                }
            }
        });
    }

    /**
     * The inherited isFinished flag and a currentPage of -1 are set after the base teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onLoadFinish();
        isFinished.set(true);
        currentPage.set(-1);
    }
}
