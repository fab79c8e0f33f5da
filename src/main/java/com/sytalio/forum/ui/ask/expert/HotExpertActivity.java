/*
 * Tab screen of hot experts, built like ExpertsActivity but with HotExpertListFragment pages and
 * without the setDividerVisible call. addFrags adds categories 1, 2 and 3 in that order with the
 * medical, maintenance and trainer titles, and setupViews calls initTab once the base setup has
 * run.
 */
package com.sytalio.forum.ui.ask.expert;

import android.content.Context;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.views.activity.CommonTabActivity;

public class HotExpertActivity extends CommonTabActivity {
    public static void launch(Context context) {
        ActivityUtil.startActivity(context, HotExpertActivity.class);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        title_bar.setTitleText(R.string.ask_select_expert_list);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        initTab();
    }

    @Override
    public void addFrags() {
        super.addFrags();
        adapter.addFrag(HotExpertListFragment.getInstance(1), ResUtil.getString(R.string.medical_experts));
        adapter.addFrag(HotExpertListFragment.getInstance(2), ResUtil.getString(R.string.maintenance_experts));
        adapter.addFrag(HotExpertListFragment.getInstance(3), ResUtil.getString(R.string.trainer_experts));
    }
}
