/*
 * Results screen for one search keyword. start puts the keyword in the extras under KEY_SUBJECT,
 * initExtras reads it back into subject, and initViews sets the title bar and adds
 * AskSearchResultFragment with that keyword into fl_container. AskSearchResultActivity_ binds
 * titleBar and then calls initViews.
 */
package com.sytalio.forum.ui.ask;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

public class AskSearchResultActivity extends GMBaseActivity {

    AbTitleBar titleBar;
    String subject;

    public static void start(Context context,String subject){
        Bundle extras = new Bundle();
        extras.putString("KEY_SUBJECT",subject);
        ActivityUtil.startActivity(context, AskSearchResultActivity_.class,extras);
    }

    @Override
    public void initExtras(Bundle savedInstanceState) {
        super.initExtras(savedInstanceState);
        // Uses the same KEY_SUBJECT key that start writes.
        subject = savedInstanceState.getString("KEY_SUBJECT");
    }

    /**
     * titleBar must be bound before this runs, which AskSearchResultActivity_ does in
     * onViewChanged just before calling it.
     */
    void initViews(){
        setupTitleBar();
        showResultFragment();
    }

    private void setupTitleBar() {
        titleBar.setTitle(ResourceUtils.getString(R.string.ask_search_title));
        titleBar.showLeftBack();
    }

    private void showResultFragment() {
        FragmentUtil.addFragment(this, AskSearchResultFragment.newInstance(subject), R.id.fl_container);
    }


}
