/*
 * Shows categories in two panes: a category list on the left and a pager on the right holding one
 * KnowledgeListFragment per category. initViews sets up the views, adapter and loading popup, then
 * req fetches the categories. On success req selects an entry from cid, fills the list and builds
 * the pager; either failure shows a retry view that calls req again. currentIndex is shared by the
 * click handler, req and setupViewPager, keeping the list row and the pager page in step.
 */
package com.sytalio.forum.ui.school;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.CategoryListReq;
import com.sytalio.forum.entity.school.CategoryListResp;
import com.sytalio.forum.ui.school.adapter.CategoryListAdapter;
import com.sytalio.forum.views.ForbidenScrollViewPager;
import com.sytalio.forum.views.LoadingPopView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_school_category)
public class SchoolCategoryActivity extends GMBaseActivity {

    @Extra
    long cid;

    @ViewById
    AbTitleBar title_bar;

    @ViewById
    ListView lv_first_category;

    @ViewById
    ForbidenScrollViewPager vp_category;

    CategoryListAdapter mAdapter;
    LoadingPopView loadingPopView;
    CategoryListReq categoryListReq = new CategoryListReq();
    /**
     * Index into data; list rows and pager pages both follow data order, so this one index
     * addresses both.
     */
    int currentIndex = 0;
    ArrayList<CategoryListResp> data;

    public static void launch(Context context, long cid) {
        // FLAG_ACTIVITY_SINGLE_TOP makes an instance already on top receive the intent in
        // onNewIntent instead of a new activity being created.
        SchoolCategoryActivity_.intent(context).cid(cid).flags(Intent.FLAG_ACTIVITY_SINGLE_TOP).start();
    }

    public static void launch(Context context) {
        launch(context, 0);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the new one; the
        // SchoolCategoryActivity_ override of setIntent also reads cid from it again.
        setIntent(intent);

    }

    @AfterViews
    void initViews() {

        vp_category.setExpenseOnTouch(true);
        vp_category.setForbidenScroll(true);

        title_bar.setLeftVisible();
        title_bar.setTitleText("分类知识");

        // Created before req runs, since req shows this popup at once.
        loadingPopView = new LoadingPopView(mContext);

        //左侧分类列表
        mAdapter = new CategoryListAdapter(mContext);
        lv_first_category.setAdapter(mAdapter);
        lv_first_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);

                // Header rows shift ListView positions: with no headers the index equals the
                // position, and with one header position 3 maps to index 2.
                int index = position - lv_first_category.getHeaderViewsCount();
                if (index == currentIndex) return;

                mAdapter.setSelect(index);
                currentIndex = index;

                vp_category.setCurrentItem(currentIndex);

            }
        });

        req();

    }

    public void setupViewPager() {

        //右侧知识列表
        ViewPagerAdapter adapter = new ViewPagerAdapter<>(getSupportFragmentManager());
        // Pages are added in data order; data is assigned before this is called from the success
        // handler.
        for (CategoryListResp resp : data) {
            adapter.addFrag(KnowledgeListFragment.getInstance(resp.cid), resp.cname);
        }

        vp_category.setAdapter(adapter);
        vp_category.setCurrentItem(currentIndex);
    }

    public void req() {
        loadingPopView.showPop(title_bar);
        loadingPopView.showLoading();

        categoryListReq.httpData(mContext, new GMApiHandler<CategoryListResp[]>() {
            @Override
            public void onGMSuccess(CategoryListResp[] result) {

                data = (ArrayList<CategoryListResp>) CollectionUtil.arrayToArrayList(result);

                // When cid is non-zero, or when isListMoreOne is false, the entry whose cid
                // matches is checked and its position stored: cid 5 over cids 3, 5, 9 gives
                // currentIndex 1. If nothing matches, no entry is checked and currentIndex keeps
                // its prior value. Otherwise the first entry is checked and currentIndex is left
                // as it is, which is 0 on first load.
                if (cid != 0 || !CollectionUtil.isListMoreOne(data)) {
                    for (int i = 0, size = data.size(); i < size; i++) {
                        CategoryListResp resp = data.get(i);
                        if (resp.cid == cid) {
                            resp.isChecked = true;
                            currentIndex = i;
                            break;
                        }
                    }
                } else {
                    data.get(0).isChecked = true;
                }

                mAdapter.setList(data);

                setupViewPager();

                loadingPopView.gone();
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Both failure callbacks show the same no-network message; the retry calls req,
                // which shows the popup again.
                loadingPopView.loadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.error_prompt_no_net))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                req();
                            }
                        });
            }

            @Override
            public void onNetFail(ResultModel result) {
                loadingPopView.loadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.error_prompt_no_net))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                req();
                            }
                        });
            }
        });
    }

}
