/*
 * Builds a scrollable tabbed pager of ranking lists for one category. The first tab is a
 * composite-score page, followed by one tab for each ranking model passed in. The composite tab
 * gets a synthetic model whose description names every other tab's title together with the
 * category name. Instances are built through the builder of EvaluateRankTimeFragment_, which
 * stores cid, the model list and the category name as fragment arguments.
 */
package com.sytalio.forum.ui.evaluate;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EvaluationRankTimeModel;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.evaluate_rank_time_frag)
public class EvaluateRankTimeFragment extends GMBaseFragment {
    @FragmentArg
    ArrayList<EvaluationRankTimeModel> resp = new ArrayList<>();
    @FragmentArg
    int cid;
    @FragmentArg
    String cName;

    @ViewById
    ViewPager vp_rank_time;
    @ViewById
    TabLayout tabs;

    ViewPagerAdapter<Fragment> mAdapter;


    public static EvaluateRankTimeFragment getInstance(int cid, ArrayList<EvaluationRankTimeModel> resp, String cName) {
        return EvaluateRankTimeFragment_.builder().resp(resp).cid(cid).cName(cName).build();
    }

    @AfterViews
    void init() {
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        mAdapter = new ViewPagerAdapter<>(getChildFragmentManager());


        // The composite tab has no model of its own, so one is made with pid 0. Its child fragment
        // therefore sends requests with pid 0.
        EvaluationRankTimeModel compositeScore = new EvaluationRankTimeModel();
        compositeScore.pid = 0;
        compositeScore.title = "综合评分";
        StringBuilder builder = new StringBuilder();
        // The titles are joined with "、". For example, titles A, B and C give "A、B、C", and an
        // empty list gives an empty string.
        for (EvaluationRankTimeModel evaluationRankTimeModel : resp) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(evaluationRankTimeModel.title);
        }
        // The format string receives the joined titles first and the category name second.
        compositeScore.descrip = String.format(ResUtil.getString(R.string.evaluate_rank_des), builder.toString(), cName);
        mAdapter.addFrag(EvaluateRankTimeChildFragment.getInstance(cid, compositeScore), compositeScore.title);


        for (EvaluationRankTimeModel evaluationRankTimeModel : resp) {
            // Each real model gets its own child fragment and a tab named by its title, added
            // after the composite tab.
            mAdapter.addFrag(EvaluateRankTimeChildFragment.getInstance(cid, evaluationRankTimeModel), evaluationRankTimeModel.title);
        }

        vp_rank_time.setAdapter(mAdapter);
        // This runs after setAdapter so the tabs are built from the adapter's page titles.
        tabs.setupWithViewPager(vp_rank_time);
    }
}
