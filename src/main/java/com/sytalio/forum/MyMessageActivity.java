/*
 * Shows a two-page notification screen: a ViewPager holds a message list and a diary-reply list,
 * and a RadioGroup of two tabs acts as the page indicator. Tab clicks move the pager, and page
 * changes check the matching tab, so the two stay in step in both directions. The starting page
 * comes from the KEY_CURRENT_ITEM intent extra and is applied only after the fragments, adapter
 * and listener are in place, which is why onCreate runs initView before initViewPager.
 */
package com.sytalio.forum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.titlebar.AbTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity {

    /**
     * Intent extra naming the page to open first: 0 selects the message list and 1 the diary
     * replies, and a missing extra falls back to 0.
     */
    public static final String KEY_CURRENT_ITEM = "KEY_CURRENT_ITEM";

    public static final String TAG = "MyMessageActivity";

    private RadioGroup mRadioGroup;

    /**
     * ViewPager加载Fragment的集合
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ViewPager viewPager;
    /**
     * Holds only the start index read in onCreate; later page changes are not written back here.
     */
    private int mCurrentItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        mContext = this;
        setAbContentView(R.layout.my_message_layout);
        mCurrentItem = getIntent().getIntExtra(KEY_CURRENT_ITEM, 0);
        initTitle();
        initView();
        initViewPager();
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("通知");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
    }

    @SuppressWarnings("deprecation")
    protected void initView() {
        // mRadioGroup must be set before any page change, since onPageSelected checks tabs through
        // it.
        this.mRadioGroup = (RadioGroup) findViewById(R.id.my_message_layout_radiogroup);
        findViewById(R.id.my_message_layout_tag0).setOnClickListener(new MyOnClickListener(0));
        findViewById(R.id.my_message_layout_tag1).setOnClickListener(new MyOnClickListener(1));
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.my_message_layout_viewPager);
        // Insertion order fixes the page index: 0 for messages and 1 for diary replies, matching
        // tag0, tag1 and the cases in onPageSelected.
        fragments.add(new MyMessageFragment());
        fragments.add(new MyDiaryReplyFragment());
        MyFragmetPagerAdapter adapter = new MyFragmetPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(mCurrentItem);
    }

    private class MyOnClickListener implements View.OnClickListener {

        private int index = 0;

        /**
         * Each listener carries the fixed page index of its tab, so a click jumps straight to that
         * page.
         */
        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }

    public class MyFragmetPagerAdapter extends FragmentPagerAdapter {

        public MyFragmetPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Hands back the prebuilt fragment at that index instead of creating one, so the pager
         * shows the same two instances that initViewPager added, and getCount stays 2.
         */
        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only indices 0 and 1 have tabs; any other position leaves the radio group unchanged.
            switch (position) {
                case 0: {
                    mRadioGroup.check(R.id.my_message_layout_tag0);
                    break;
                }
                case 1: {
                    mRadioGroup.check(R.id.my_message_layout_tag1);
                    break;
                }
                default:
                    break;
            }
        }
    }

}
