/*
 * Main school screen. The title bar gets the pet-school title, a back control and a search icon.
 * Clicking the icon records the SCHOOL_SEARCH_CLICK analytics event and opens
 * SchoolSearchActivity. A SchoolFragment fills fl_container.
 */
package com.sytalio.forum.ui.school;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.school_activity)
public class SchoolActivity extends GMBaseActivity {

    @ViewById
    FrameLayout fl_container;

    @ViewById
    AbTitleBar title_bar;

    public static void launch(Context context) {
        // Starts SchoolActivity_, the @EActivity subclass, instead of this class.
        ActivityUtil.startActivity(context, SchoolActivity_.class);
    }

    @AfterViews
    void initViews() {
        title_bar.setTitleText(R.string.pet_school);
        title_bar.setLeftVisible();
        title_bar.setRightIcon(R.drawable.search_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The event is recorded before navigation, so it is counted even if the search
                // screen fails to open.
                AnalysisUtil.onEvent(mContext, "SCHOOL_SEARCH_CLICK");
                SchoolSearchActivity.launch(mContext);
            }
        });
        // The fragment is added only after the views are bound, once fl_container exists in the
        // layout.
        FragmentUtil.addFragmentIntoActivity(this, SchoolFragment.getInstance(), R.id.fl_container);
    }
}
