/*
 * Hosts a two-page pager that is switched by two radio buttons: page 0 is the category fragment
 * and page 1 is the brand street fragment. setupViews finds the buttons and the pager, wires their
 * clicks, and then builds the pager. onClick keeps the selected state of both buttons and the
 * pager's current page in step. The inner adapter reads directly from the fragments list, so the
 * order of that list fixes which button shows which page.
 */
package com.sytalio.forum.ui.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RadioButton;

import com.gm.lib.base.GMBaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.views.ForbidenScrollViewPager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends GMBaseFragment implements View.OnClickListener {

    public RadioButton categoryButton;
    public RadioButton brandButton;

    public ForbidenScrollViewPager viewPager;
    /**
     * Positions 0 and 1 in this list must match the page numbers that onClick passes to
     * setCurrentItem.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    protected int getRootViewId() {
        return R.layout.category_fragment;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        categoryButton = (RadioButton) findView(rootView, R.id.rbtn_category);
        brandButton = (RadioButton) findView(rootView, R.id.rbtn_brand);
        viewPager = (ForbidenScrollViewPager) findView(rootView, R.id.vpg_category);
        categoryButton.setOnClickListener(this);
        brandButton.setOnClickListener(this);
        // The pager is built last because setupViewPager marks categoryButton as selected, so the
        // button must already be found.
        setupViewPager();
    }


    private void setupViewPager() {
        viewPager.setExpenseOnTouch(true);
        viewPager.setForbidenScroll(true);
        // The order of these additions fixes the page indexes: the category fragment is 0 and the
        // brand street fragment is 1.
        fragments.add(CategoryFragmentLevelTwo.getInstance());
        fragments.add(BrandStreetFragment.getInstance());
        // The child fragment manager ties the pages to this fragment's own lifecycle.
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        categoryButton.setSelected(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both buttons are set by hand in each branch so that exactly one shows as selected; ids
        // not handled here change nothing.
        switch (v.getId()) {
            case R.id.rbtn_category:
                categoryButton.setSelected(true);
                brandButton.setSelected(false);
                viewPager.setCurrentItem(0);
                break;
            case R.id.rbtn_brand:
                brandButton.setSelected(true);
                categoryButton.setSelected(false);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }


    /**
     * Returns the fragment instances already held in the list instead of creating new ones, and
     * takes its page count from the list size.
     */
    class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
