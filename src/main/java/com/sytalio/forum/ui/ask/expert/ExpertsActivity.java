/*
 * Tab screen for choosing an expert, with one AskExpertListFragment per category. Tabs are added
 * in the order 1, 2, 3 under the medical, maintenance and trainer titles. setupViews calls initTab
 * after the base setup, and addFrags supplies the pages.
 */
package com.sytalio.forum.ui.ask.expert;

import android.content.Context;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.views.activity.CommonTabActivity;

public class ExpertsActivity extends CommonTabActivity {

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, ExpertsActivity.class);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        title_bar.setTitleText(R.string.ask_select_expert);
    }


    @Override
    protected void setupViews() {
        super.setupViews();
        setDividerVisible(0);
        initTab();
    }

    @Override
    public void addFrags() {
        super.addFrags();
        // Each tab gets its own fragment instance, so each keeps its own request and page state.
        adapter.addFrag(AskExpertListFragment.getInstance(1), ResUtil.getString(R.string.medical_experts));
        adapter.addFrag(AskExpertListFragment.getInstance(2), ResUtil.getString(R.string.maintenance_experts));
        adapter.addFrag(AskExpertListFragment.getInstance(3), ResUtil.getString(R.string.trainer_experts));
    }
}
