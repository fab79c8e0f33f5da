/*
 * Hosts GoodsIntroduceFragment under a back-enabled title bar, using a detail URL and a parameters
 * URL received as intent extras. launch starts the activity only when ActivityOnlyOneUtil.isOne()
 * returns true. Otherwise the call does nothing.
 */
package com.sytalio.forum.ui.evaluate;

import android.content.Context;
import android.widget.FrameLayout;

import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_commom_fragment)
public class GoodsIntroduceActivity extends GMBaseActivity {

    @ViewById
    FrameLayout fl_container;
    @ViewById
    AbTitleBar title_bar;

    @Extra
    String paramsUrl = "";
    @Extra
    String detailUrl = "";

    public static void launch(Context context, String detailUrl, String paramsUrl) {
        if (ActivityOnlyOneUtil.isOne()) {
            GoodsIntroduceActivity_.intent(context).paramsUrl(paramsUrl).detailUrl(detailUrl).start();
        }
    }

    @AfterViews
    void init() {
        title_bar.setLeftVisible();
        title_bar.setTitleText("商品参数和介绍");
        // getInstance takes detailUrl first and paramsUrl second, the same order as launch.
        // Swapping them would show each page in the other's WebView.
        FragmentUtil.addFragmentIntoActivity(this, GoodsIntroduceFragment.getInstance(detailUrl, paramsUrl), R.id.fl_container);
    }
}
