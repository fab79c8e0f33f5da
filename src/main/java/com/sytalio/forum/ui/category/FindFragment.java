/*
 * Hosts CategoryFragment under a back button and a search bar. newInstance returns the
 * FindFragment_ subclass, which binds the two views to closePage and openSearch and calls
 * initViews. initViews adds CategoryFragment to the container only when none is there yet, so a
 * restored child fragment is not added a second time.
 */
package com.sytalio.forum.ui.category;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_search.GoodsSearchActivity;

public class FindFragment extends GMBaseFragment {

    ImageView backButton;
    LinearLayout searchLayout;

    public static FindFragment newInstance() {
        // The subclass is returned because the view binding and the initViews call live there; a
        // plain FindFragment would never add its child.
        FindFragment findFragment = new FindFragment_();
        return findFragment;
    }

    void initViews() {
        addCategoryFragment();
    }

    void closePage() {
        activity.finish();
    }

    void openSearch() {
        GoodsSearchActivity.launch(activity);
    }

    private void addCategoryFragment() {
        if (getChildFragmentManager().findFragmentById(R.id.fl_find_container) == null) {
            FragmentUtil.addFragment(this, CategoryFragment.newInstance(), R.id.fl_find_container);
        }
    }
}
