/*
 * Shows one knowledge point: a header with title, description and a read-more action, above tabs
 * of post or goods lists. The generated subclass KnowledgeActivity_ reads the "kid" extra and
 * binds the view fields, then calls initView, which sets up the title, drag layout and tabs and
 * sends a KnowledgeReq for that id. showKnowledge fills the header and builds one tab per
 * sub-item, and bindHeader schedules a delayed setup task. Between onResume and onPause the
 * activity is on the default EventBus, and Boolean events switch the drag layout's touch mode.
 */
package com.sytalio.forum.ui.school;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.entity.school.KnowledgeReq;
import com.sytalio.forum.entity.school.KnowledgeResp;
import com.sytalio.forum.entity.school.SubKnowledgeItemModel;
import com.sytalio.forum.views.LoadingView;
import com.sytalio.forum.views.drag.DragTopLayout;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class KnowledgeActivity extends SchoolBaseRefreshActivity {

    //跳转
    public static void launch(Context context, int kid) {
        // Goes through the generated subclass's builder, which stores kid under "kid" for
        // readIntentExtras.
        KnowledgeActivity_.builder(context).setKid(kid).start();
    }

    /**
     * Filled from the "kid" extra by the generated subclass before initView runs. It stays 0 if
     * the extra is missing.
     */
    int knowledgeId;

    /**
     * This field and the view fields below are assigned in KnowledgeActivity_.onViewChanged and
     * are null before it runs.
     */
    AbTitleBar titleBar;

    TextView desView;
    DragTopLayout dragLayout;
    LinearLayout dragContentView;
    TextView readMoreView;

    TabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout topView;
    FrameLayout rootView;
    LoadingView loadingView;

    //data params
    public KnowledgeReq request = new KnowledgeReq();

    public void initView() {
        setupTitle();
        dragLayout.setOverDrag(false);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Created before the request is sent, so showLoading has a view to add.
        loadingView = LoadingView.getView(this);
        // Copied into the request once. A later change to knowledgeId does not reach the request.
        request.kid = knowledgeId;

        loadData();

        setRefreshEnabled(false);
    }

    public void showKnowledge(KnowledgeResp knowledge) {
        bindHeader(knowledge);
        setupPages(viewPager, knowledge.subknowledge);
    }

    public void setupTitle() {
        titleBar.showLeftButton();

        titleBar.setTitle("知识点");
    }

    //ui event
    public void onEvent(Boolean isScroll) {
        dragLayout.setTouchMode(isScroll);
    }

    @Override
    protected void onResume() {
        // Registering in onResume and unregistering in onPause keeps each register matched, and
        // events only arrive while in the foreground.
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void setupPages(ViewPager viewPager, ArrayList<SubKnowledgeItemModel> subKnowledge) {
        KnowledgeFragmentAdapter adapter = new KnowledgeFragmentAdapter(getSupportFragmentManager());
        // Type 0 makes a posts tab and type 1 a goods tab. Other types add no tab. The two
        // factories take the tag id in different argument positions.
        for (SubKnowledgeItemModel item : subKnowledge) {
            long tagId = item.tagid;
            String tabName = item.name;
            int type = item.type;
            if (type == 0) {//帖子
                SchoolPostsFragment fragment = SchoolPostsFragment.getInstance(0, tagId);
                adapter.addFragment(fragment, tabName);
            } else if (type == 1) {//商品
                SchoolGoodsFragment fragment = SchoolGoodsFragment.getInstance(tagId, 0);
                adapter.addFragment(fragment, tabName);
            }
        }

        // setupWithViewPager runs after setAdapter, so the tabs take their labels from
        // getPageTitle.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * addFragment keeps fragments and titles at the same index, so getPageTitle(i) labels
     * getItem(i).
     */
    static class KnowledgeFragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public KnowledgeFragmentAdapter(FragmentManager fm) {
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

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public void bindHeader(KnowledgeResp header) {
        // The server title replaces the fixed title set in setupTitle.
        titleBar.setTitle(header.title);

        // The listener keeps this response, so read-more uses the header it was bound with.
        readMoreView.setOnClickListener(new ReadMoreClickListener(this, header));

        desView.setText(header.des);

        scheduleInit();
    }

    public void scheduleInit() {
        // new Handler() uses the calling thread's looper, so the task runs on that thread after
        // 200 ms.
        new Handler().postDelayed(new DelayedSetupTask(this), 200L);
    }

    public void loadData() {
        request.httpData(this, new KnowledgeDataCallback(this));
    }

    @Override
    public void attachExceptionLayout() {
        rootView.addView(exceptionLayout);
    }

    // 构建的基类没有下拉刷新，这里不用再关
    void setRefreshEnabled(boolean enabled) {
    }

    public void showLoading() {
        rootView.addView(loadingView);
    }

    public void hideLoading() {
        // Removes the loading view and then calls the onDataReady hook, which is empty here.
        rootView.removeView(loadingView);
        onDataReady();
    }

    public void onDataReady() {

    }

}
