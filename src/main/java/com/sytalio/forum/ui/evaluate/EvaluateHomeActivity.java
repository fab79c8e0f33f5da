/*
 * Hosts the evaluation home list: once views are bound it sets the title bar and places an
 * EvaluateHomeFragment into the fl_container layout.
 */
package com.sytalio.forum.ui.evaluate;

import android.content.Context;

import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_commom_fragment)
public class EvaluateHomeActivity extends GMBaseActivity {
    /**
     * Starts the activity only when ActivityOnlyOneUtil.isOne() returns true; otherwise the call
     * does nothing.
     */
    public static void launch(Context context) {
        if (ActivityOnlyOneUtil.isOne()) {
            EvaluateHomeActivity_.intent(context).start();
        }
    }

    @ViewById
    AbTitleBar title_bar;
    
    @AfterViews
    void init() {
        title_bar.setTitleText(R.string.label_evaluate_main);
        title_bar.setLeftVisible();
        // A new fragment is added each time init runs.
        FragmentUtil.addFragmentIntoActivity(this, EvaluateHomeFragment.getInstance(), R.id.fl_container);
    }

}
