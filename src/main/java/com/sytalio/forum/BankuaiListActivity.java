/*
 * Shows four tabs of forum sections, each a BankuaiListFragment built with type 1 to 4, paged by a
 * ViewPager and mirrored by a RadioGroup. A tap on a tab view moves the pager to that tab's index.
 * A swipe fires onPageSelected, which checks the matching radio button, so pager and radio group
 * stay in step both ways. onCreate must set the layout before initView and initViewPager look up
 * their views by id. The activity owns the fragment list, and the pager adapter only reads it.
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

/**
 * @功能简述 俱乐部
 */
public class BankuaiListActivity extends BaseActivity {
    public static final String TAG = "BankuaiListActivity";
    private ViewPager viewPager;
    /**
     * List index is the pager position: position 0 holds the type 1 fragment and position 3 holds
     * the type 4 fragment.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    RadioGroup mRadioGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        mContext = this;
        // Must come before initView and initViewPager, because their findViewById calls need this
        // layout in place.
        setAbContentView(R.layout.bankuai_list_layout);
        initTitle();
        initView();
        initViewPager();
    }

    private void initTitle() {
        //获取头部
        AbTitleBar mAbTitleBar = this.getTitleBar();
        //标题
        mAbTitleBar.setTitleText("俱乐部");

        //添加左侧图标
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
    }

    protected void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.bankuai_list_layout_radiogroup);

        // Each listener holds the page index for its tab: tag0 goes to page 0 and tag3 to page 3.
        // This matches the cases in onPageSelected.
        findViewById(R.id.bankuai_list_layout_tag0).setOnClickListener(new MyOnClickListener(0));
        findViewById(R.id.bankuai_list_layout_tag1).setOnClickListener(new MyOnClickListener(1));
        findViewById(R.id.bankuai_list_layout_tag2).setOnClickListener(new MyOnClickListener(2));
        findViewById(R.id.bankuai_list_layout_tag3).setOnClickListener(new MyOnClickListener(3));
    }


    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.bankuai_list_layout_viewPager);//得到viewPager对象
        //创建fragment的集合
        fragments.add(BankuaiListFragment.newInstance(1));
        fragments.add(BankuaiListFragment.newInstance(2));
        fragments.add(BankuaiListFragment.newInstance(3));
        fragments.add(BankuaiListFragment.newInstance(4));
        //创建ViewPager适配器
        MyFragmetPagerAdapter adapter = new MyFragmetPagerAdapter(getSupportFragmentManager());

        // With four pages, a limit of 3 keeps every other page alive from any selected one.
        // Swiping then never destroys a fragment's view, so onCreateView and its initial pull
        // refresh do not run again.
        viewPager.setOffscreenPageLimit(3); // 设置viewpager的缓存界面数,默认缓存1张
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);//显示第一页
        // The listener is attached after setCurrentItem(0), so selecting the first page here does
        // not pass through onPageSelected.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());//为ViewPager添加页面切换的监听器
    }

    public class MyFragmetPagerAdapter extends FragmentPagerAdapter {

        public MyFragmetPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Returns a fragment built ahead of time. FragmentPagerAdapter calls this only when
            // the fragment manager holds no fragment for that position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    /**
     * 当viewPager的页面被选中时调用的方法
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int arg0) {
        }


        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }


        @Override
        public void onPageSelected(int position) {
            // Positions outside 0 to 3 leave the radio group unchanged, so a fifth page would also
            // need its own case here.
            switch (position) {
                case 0:
                    mRadioGroup.check(R.id.bankuai_list_layout_tag0);
                    break;
                case 1:
                    mRadioGroup.check(R.id.bankuai_list_layout_tag1);
                    break;
                case 2:
                    mRadioGroup.check(R.id.bankuai_list_layout_tag2);
                    break;
                case 3:
                    mRadioGroup.check(R.id.bankuai_list_layout_tag3);
                    break;
            }
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Only the pager is changed here. The radio button is then checked through
            // onPageSelected, so the radio state always follows the pager.
            viewPager.setCurrentItem(index);
        }
    }
}
