/*
 * Hosts two instances of the consult list in a pager with swiping turned off, so that only the two
 * radio buttons switch between them. init runs once the views are bound and builds the pager. Each
 * button click sets both buttons' selected state by hand and moves the pager.
 */
package com.sytalio.forum.ui.ask.mine;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.views.ForbidenScrollViewPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description 咨询我的
 */
@EActivity(R.layout.ask_my_consult)
public class MyConsultAskHomeActivity extends GMBaseActivity {

    /**
     * Bound by id from the layout before init runs, then looked up again in initViewPagerData.
     */
    @ViewById
    public AbTitleBar title_bar;
    @ViewById
    public RadioButton rbtn_unread;
    @ViewById
    public RadioButton rbtn_read;
    @ViewById
    public ForbidenScrollViewPager ask_list;

    /**
     * Holds the two fragments in order. Page 0 uses filter 2 and page 1 uses filter 1.
     */
    ViewPagerAdapter<Fragment> adapter;

    public static void launch(Context context) {
        MyConsultAskHomeActivity_.intent(context).start();
    }

    @AfterViews
    void init() {
        initViewPagerData();
    }

    @Click
    void rbtn_unread() {
        // Selected state is set on both buttons explicitly, so only one of them ever appears
        // selected.
        rbtn_unread.setSelected(true);
        rbtn_read.setSelected(false);
        ask_list.setCurrentItem(0);
    }

    @Click
    void rbtn_read() {
        rbtn_read.setSelected(true);
        rbtn_unread.setSelected(false);
        ask_list.setCurrentItem(1);
    }

    private void initViewPagerData() {
        title_bar = (AbTitleBar) v(R.id.title_bar);
        title_bar.setTitleText("咨询我的");
        title_bar.setLeftVisible();

        // Swiping is turned off, so page changes come only from the button handlers.
        ask_list.setExpenseOnTouch(true);
        ask_list.setForbidenScroll(true);
        adapter = new ViewPagerAdapter<>(getSupportFragmentManager());
        // The order of these two calls fixes the indexes used by setCurrentItem(0) and
        // setCurrentItem(1) in the click handlers.
        adapter.addFrag(MyConsultAskActivity.getInstance(2));
        adapter.addFrag(MyConsultAskActivity.getInstance(1));
        ask_list.setAdapter(adapter);
        ask_list.setCurrentItem(0);
        // Matches the initial page 0, so the first button starts out highlighted.
        rbtn_unread.setSelected(true);
    }

}
