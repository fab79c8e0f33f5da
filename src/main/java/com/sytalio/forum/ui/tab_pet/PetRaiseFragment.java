/*
 * Hosts the pet-care tab: a draggable top area with a scene gallery above a three-page pager of
 * tips, mutual help and topics, tied to a TabLayout. setupViews finds the views, refreshes the
 * gallery, schedules a top-height reset, fills the pager and attaches a slide listener. Touch
 * handling of the drag layout is switched by Boolean events on the EventBus. The help page posts
 * these while its list scrolls, and goToHelp posts one too. Registration lasts from onCreate to
 * onDestroy.
 */
package com.sytalio.forum.ui.tab_pet;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.LogUtil;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.chosen.view.HomeSceneGalleryView;
import com.sytalio.forum.ui.tab_index.utils.TabLayoutUtil;
import com.sytalio.forum.ui.tab_pet.help.PetRaiseHelpFragment;
import com.sytalio.forum.ui.tab_pet.knowledge.PetRaiseKnowledgeFragment;
import com.sytalio.forum.ui.tab_pet.topic.PetRaiseTopicFragment;
import com.sytalio.forum.views.drag.DragTopLayout;

import de.greenrobot.event.EventBus;

public class PetRaiseFragment extends GMBaseFragment {
    HomeSceneGalleryView navSwiper;
    TabLayout tabList;
    ViewPager vpPetRaisePager;
    DragTopLayout dragLayout;
    /**
     * Set on each setupViews, so getInstanceNew returns the most recently set-up fragment, or null
     * before any has been set up. getInstance always returns a new fragment, which is not stored
     * here.
     */
    public static PetRaiseFragment myInacnce;
    int curRatio;
    public static PetRaiseFragment getInstanceNew() {
        return myInacnce;
    }
    public static PetRaiseFragment getInstance() {
        return new PetRaiseFragment();
    }

    @Override
    protected int getRootViewId() {
        return R.layout.pet_raise_layout;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        myInacnce = this;
        dragLayout = (DragTopLayout) v(view, R.id.drag_layout);
        dragLayout.setOverDrag(false);
        navSwiper = (HomeSceneGalleryView) v(view, R.id.scene_gallery);
        tabList = (TabLayout) v(view, R.id.tabs);
        vpPetRaisePager = (ViewPager) v(view, R.id.vp_pet_raise);
         if(navSwiper != null) {
            navSwiper.refresh(1);
        }
        topViewRequestLayout();
        initViewPager();
        dragLayout.setCollapseOffset(0)
            .listener(new DragTopLayout.SimplePanelListener() {

                @Override
                public void onSliding(float ratio) {
                    super.onSliding(ratio);
                    Log.d("zf","ratio "+ratio);
                    // Only the exact end points update curRatio; a ratio such as 0.5 keeps the
                    // previous value of 0 or 1.
                    if (ratio == 0f) {
                        curRatio = 0;
                    } else if (ratio == 1) {
                        curRatio = 1;
                    }
                }
            });
        TabLayoutUtil.reflex(tabList, 10, 10);
    }

    ViewPagerAdapter viewPagerAdapter;
    public void initViewPager() {
        viewPagerAdapter = new ViewPagerAdapter<>(getChildFragmentManager());
        viewPagerAdapter.addFrag(PetRaiseKnowledgeFragment.getInstance(), "每日贴士");
        viewPagerAdapter.addFrag(PetRaiseHelpFragment.getInstance(), "宠友互助");
        viewPagerAdapter.addFrag(PetRaiseTopicFragment.getInstance(), "热议话题");
        vpPetRaisePager.setAdapter(viewPagerAdapter);
        // The tabs are built from the pager's adapter, so the adapter has to be set first.
        tabList.setupWithViewPager(vpPetRaisePager);
        vpPetRaisePager.setCurrentItem(0);
        vpPetRaisePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("zf","curRatio "+curRatio);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void topViewRequestLayout(){
        // The Handler uses the calling thread's looper, so the height reset runs once on that
        // thread, 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dragLayout.resetTopViewHeight();
            }
        }, 200);
    }

    /**
     * 控制DragLayout是否响应touch事件
     */
    public void onEvent(Boolean event) {
        // Receives every Boolean posted on the default bus. These include PetRaiseHelpFragment's
        // AttachUtil result from each scroll and the true posted by goToHelp.
        Log.d("zf","can touch petRaise "+event);
        dragLayout.setTouchMode(event);
    }

    public void goToHelp() {
        LogUtil.d("[whx]--goTOhelp");
        // Index 1 is the 宠友互助 help page, added second in initViewPager; the posted true then turns
        // drag touch handling on.
        vpPetRaisePager.setCurrentItem(1);
        EventBus.getDefault().post(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
