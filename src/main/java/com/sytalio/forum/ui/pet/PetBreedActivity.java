/*
 * Shows the pet breed categories as tabs, one page per category, and lets a letter side bar scroll
 * the visible page. Setup calls onRequestStart, which reads the cached category list from the
 * database in the background. runOnUI moves back to the UI thread and always calls loadNet. The
 * cached list is passed along only as a fallback if it is still current. A network success or a
 * usable fallback goes through onData, which builds the pages and then connects the side bar, so
 * letter touches do nothing before data arrives.
 */
package com.sytalio.forum.ui.pet;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.JsonUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.views.SideBar;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.db.PetSpeciesInfoDb;
import com.sytalio.forum.entity.pet.BreedReq;
import com.sytalio.forum.entity.pet.BreedResp;
import com.sytalio.forum.utils.DateUtil;
import com.sytalio.forum.views.activity.LoadingActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

/**
 * 宠物品种选择
 */
public class PetBreedActivity extends LoadingActivity {

    private ViewPager vp_pet_breed;
    private TabLayout tb_pet_category;
    private AbTitleBar title_bar;
    private SideBar sb_sidrbar;
    private TextView tv_pet_breed_dialog;

    /**
     * The caller gets the chosen species back under this requestCode, because a page's fragment
     * sets the result PetAPI.RESULT_SELECT_SPECIES with the extra "PetSpecies" and finishes this
     * activity.
     */
    public static void launch(Activity context, int requestCode) {
        ActivityUtil.startActivityForResult(context, PetBreedActivity.class, requestCode);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_pet_breed;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setSwipeBackEnable(false);
        vp_pet_breed = (ViewPager) findViewById(R.id.vp_pet_breed);
        tb_pet_category = (TabLayout) findViewById(R.id.tb_pet_category);
        title_bar = (AbTitleBar) findViewById(R.id.title_bar);
        sb_sidrbar = (SideBar) findViewById(R.id.sb_sidrbar);
        tv_pet_breed_dialog = (TextView) findViewById(R.id.tv_pet_breed_dialog);
        // The side bar shows the letter being touched in this dialog text view.
        sb_sidrbar.setTextView(tv_pet_breed_dialog);
        // There are 27 labels, "#" followed by A to Z. The side bar passes whichever label is
        // touched to the current fragment's selectionIndex.
        String[] sideArray = new String[]{
                "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
                "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
                "X", "Y", "Z"};
        sb_sidrbar.setSectionArray(sideArray);
        initTitle();
        // Starts the chain loadCache, runOnUI, loadNet and onData. The same entry point is reused
        // by the retry button.
        onRequestStart();
    }

    public void initTitle() {
        title_bar.setLeftVisible();
        title_bar.setTitleText(R.string.pet_breed);
    }

    /**
     * Fragments are added in the same order as the adapter pages, so the pager's current position
     * can index straight into this list.
     */
    private ArrayList<PetBreedFragment> fragments = new ArrayList<>();

    /**
     * Each BreedResp becomes a page whose tab is titled with resp.name. The tab layout is set to
     * VISIBLE only once the pages exist.
     */
    private void setupViewPager(ViewPager viewPager, ArrayList<BreedResp> breedResps) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (BreedResp resp : breedResps) {
            PetBreedFragment fragment = PetBreedFragment.getInstance(resp);
            fragments.add(fragment);
            adapter.addFrag(fragment, resp.name);
        }
        viewPager.setAdapter(adapter);
        tb_pet_category.setupWithViewPager(viewPager);
        tb_pet_category.setVisibility(View.VISIBLE);
    }

    /**
     * Database callback. The category cache is read asynchronously, so the result arrives off the
     * UI thread and is handed to runOnUI.
     */
    public void loadCache() {
        PetSpeciesInfoDb.queryBreedResp(new AsyncOperationListener() {

            @Override
            @SuppressWarnings("unchecked")
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                ArrayList<PetSpeciesInfoDb> results = (ArrayList<PetSpeciesInfoDb>) operation.getResult();
                // When the query result fails the isListMoreOne check, an empty list with time 0
                // is sent on. That fails the freshness check in runOnUI, so no fallback is kept.
                if (!CollectionUtil.isListMoreOne(results)) {
                    // 无缓存
                    runOnUI(new ArrayList<BreedResp>(), 0);
                    return;
                }
                // Only the first stored row is used. Its data field holds the category list as
                // JSON, and its time is when that list was saved.
                PetSpeciesInfoDb petSpeciesInfoDb = results.get(0);
                ArrayList<BreedResp> resp = JsonUtil.getInstance().jsonStr2ModelList(petSpeciesInfoDb.data, BreedResp.class);
                long time = petSpeciesInfoDb.time;
                runOnUI(resp, time);
            }
        });
    }

    /**
     * The callback may arrive after the activity has closed, so a null or finishing context stops
     * the work here. Either way loadNet runs; the cached list goes along only if it passes
     * isListMoreOne and its time passes DateUtil.isSameMonth.
     */
    public void runOnUI(final ArrayList<BreedResp> data, final long time) {
        Activity activity = (Activity) mContext;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtil.isListMoreOne(data) && DateUtil.isSameMonth(time)) {
                    loadNet(data, time);
                } else {
                    loadNet(new ArrayList<BreedResp>(), 0);
                }
            }
        });
    }

    /**
     * Builds the pages and then installs the side bar listener, in that order, so the listener's
     * fragment lookup always has pages to index into.
     */
    public void onData(ArrayList<BreedResp> data) {
        setupViewPager(vp_pet_breed, data);
        onRequestFinish();
    }

    public void saveCache(ArrayList<BreedResp> data) {
        PetSpeciesInfoDb.save(data);
    }

    /**
     * lastListData is used only when the request fails. A fresh server list is always preferred.
     */
    public void loadNet(final ArrayList<BreedResp> lastListData, final long lastTime) {
        BreedReq req = new BreedReq();
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<BreedResp[]>() {
            @Override
            public void onStart() {
                showLoading(title_bar);
            }

            @Override
            public void onGMSuccess(BreedResp[] resqs) {
                // The server list is shown first and then written to the cache, replacing what
                // loadCache read.
                ArrayList<BreedResp> resp = (ArrayList<BreedResp>) CollectionUtil.arrayToArrayList(resqs);
                onData(resp);
                saveCache(resp);
                hidLoading();
            }

            @Override
            public void onNetFail(ResultModel result) {
                // On a network failure, a current cached list is shown instead of an error.
                if (CollectionUtil.isListMoreOne(lastListData)) {
                    onData(lastListData);
                    hidLoading();
                } else {
                    // With no cached fallback, the no-network view's click handler calls
                    // onRequestStart. A retry therefore starts again from the cache read.
                    loadNoNet(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            onRequestStart();
                        }
                    });
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                if (CollectionUtil.isListMoreOne(lastListData)) {
                    onData(lastListData);
                    hidLoading();
                } else {
                    loadNoNet(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            onRequestStart();
                        }
                    });
                }
            }

        });
    }

    public void onRequestStart() {
        loadCache();
    }

    public void onRequestFinish() {
        sb_sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The pager position matches the index in fragments because both were filled in
                // the same loop.
                int index = vp_pet_breed.getCurrentItem();
                PetBreedFragment fragment = fragments.get(index);
                fragment.selectionIndex(s);
            }
        });
    }

    @Override
    public void onBaseActivityPause() {
        AnalysisUtil.onPause(this, false);
    }

    @Override
    public void onBaseActivityResume() {
        AnalysisUtil.onResume(this, false);
    }
}
