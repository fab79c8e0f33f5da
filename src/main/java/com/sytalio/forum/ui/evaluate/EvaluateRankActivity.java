/*
 * Shows a ranking screen for one category, with a tab group switching a pager between a
 * time-ranking page and a history page. Once the views are bound, init() puts the category name in
 * the title, wires the share icon and the tabs, and calls req(). req() fetches the ranking periods
 * for the category. On success it builds both pages from the same list and attaches the adapter.
 * On failure the loading overlay offers a retry that calls req() again. Share parameters come from
 * the first returned period, so the share icon does nothing until a non-empty response has
 * arrived.
 */
package com.sytalio.forum.ui.evaluate;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.share.ShareDialog;
import com.gm.share.ShareParamModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EvaluationRankTimeModel;
import com.sytalio.forum.entity.evaluate.EvaluationRankTimeReq;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.ForbidenScrollViewPager;
import com.sytalio.forum.views.LoadingPopView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_evaluate_rank)
public class EvaluateRankActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    RadioButton rbtn_rank_time;
    @ViewById
    RadioButton rbtn_rank_history;
    @ViewById
    RadioGroup rg_rank_tab;
    @ViewById
    ForbidenScrollViewPager fb_viewpager;


    /**
     * Category id from the launching intent. init() copies it into the request and both pages
     * receive it; it stays 0 if the extra is absent.
     */
    @Extra
    public int cID;
    /**
     * Empty until injected from the intent. It fills the title placeholder and is passed to both
     * pages and to the share builder.
     */
    @Extra
    public String cName = "";


    LoadingPopView loadingPopView;

    /**
     * One request object is reused by every req() call, including retries. Its category_id is set
     * once in init() before the first call.
     */
    EvaluationRankTimeReq evaluationRankTimeReq = new EvaluationRankTimeReq();

    ViewPagerAdapter<Fragment> viewPagerAdapter;

    private ShareDialog shareDialog;
    /**
     * Stays null until a successful response with at least one element. The share click handler
     * checks for null before showing the dialog.
     */
    ShareParamModel shareParamModel;

    /**
     * 排行包
     */
    public static void launch(Context context, int categoryID, String categoryNAme) {
        // When ActivityOnlyOneUtil.isOne() returns false, the call returns without starting
        // anything.
        if(!ActivityOnlyOneUtil.isOne()){
            return ;
        }
        // The id and name travel as the "cID" and "cName" extras, which the subclass reads back
        // into the fields above before init() runs.
        EvaluateRankActivity_.intent(context).cID(categoryID).cName(categoryNAme).start();
    }

    @AfterViews
    void init() {
        setSwipeBackEnable(false);
        shareDialog = new ShareDialog(this);


        // The category name is substituted into the format string, so the title reads the template
        // with cName in place.
        title_bar.setTitleText(String.format(ResUtil.getString(R.string
                .evaluate_rank_title), cName));
        title_bar.setLeftVisible();

        // This must happen before req() at the end of init(), or the first request would go out
        // without the category.
        evaluationRankTimeReq.category_id = cID;
        loadingPopView = new LoadingPopView(mContext);

        title_bar.setRightIcon(R.drawable.share_title_bar).setOnClickListener(new View
                .OnClickListener
                () {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A tap before any data has loaded, or after an empty response, leaves
                // shareParamModel null and is ignored.
                if (shareParamModel != null) {
                    shareDialog.setShareParam(shareParamModel);
                    ShareDialog dialog = shareDialog;
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                }
            }
        });

        // Paging by touch is turned off, so the radio tabs are the only way to change pages.
        fb_viewpager.setExpenseOnTouch(false);
        fb_viewpager.setForbidenScroll(true);

        rg_rank_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // The time tab selects page 0 and any other checked id selects page 1. This
                // mapping relies on the order in which the fragments are added in req().
                if (checkedId == R.id.rbtn_rank_time) {
                    fb_viewpager.setCurrentItem(0);
                } else {
                    fb_viewpager.setCurrentItem(1);
                }
            }
        });

        // The adapter starts empty; pages are added only in the success callback.
        viewPagerAdapter = new ViewPagerAdapter<>(getSupportFragmentManager());

        req();

    }

    public void req() {
        // The overlay is anchored to the title bar and covers the content while the request runs.
        // Each retry shows it again.
        loadingPopView.showPop(title_bar);
        evaluationRankTimeReq.httpData(mContext, new GMApiHandler<EvaluationRankTimeModel[]>() {
            @Override
            public void onGMSuccess(EvaluationRankTimeModel[] arrayResp) {
                // With an empty array, shareParamModel keeps its earlier value, which is null on
                // first load.
                if (arrayResp.length > 0) {
                    shareParamModel = arrayResp[0].getShare(cName).getShare();
                }
                // The pages take an ArrayList because it is stored as a Serializable argument, so
                // the array is converted and cast here.
                ArrayList<EvaluationRankTimeModel> resp = (ArrayList<EvaluationRankTimeModel>)
                        CollectionUtil.arrayToArrayList
                                (arrayResp);


                EvaluateRankTimeFragment evaluateRankTimeFragment = EvaluateRankTimeFragment
                        .getInstance(cID, resp, cName);
                // Time page first, history page second, matching indices 0 and 1 in the tab
                // listener.
                viewPagerAdapter.addFrag(evaluateRankTimeFragment);
                viewPagerAdapter.addFrag(EvaluateRankHistoryFragment.getInstance(cID, resp, cName));
                fb_viewpager.setAdapter(viewPagerAdapter);

                // The overlay is hidden only on success. The failure paths replace it with a
                // no-network or empty view instead.
                loadingPopView.gone();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                // A network failure shows the no-network view. Tapping it re-runs req(), which
                // shows the loading overlay again.
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        req();
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // A failure reported by the server shows the empty view, with the same
                // tap-to-retry through req().
                loadingPopView.loadEmpty().setOnClickListener(new View.OnClickListener() {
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
