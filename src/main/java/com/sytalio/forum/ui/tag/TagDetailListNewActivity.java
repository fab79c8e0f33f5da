/*
 * Shows a tag's header and its posts in two tabs under a draggable panel, and opens the post
 * editor for that tag. The tag id and an optional name arrive as extras. initViews makes the
 * status bar translucent, asks the TagInfoView to load the tag, builds the two list fragments and
 * watches the panel's drag ratio. While registered on EventBus, the onEvent methods take a
 * touch-mode flag, a joined text and the tag's info; the tag info fills a missing name and enables
 * the post button.
 */
package com.sytalio.forum.ui.tag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.tag.TagInfoResp;
import com.sytalio.forum.entity.tag.TagModel;
import com.sytalio.forum.event.CanRefreshEvent;
import com.sytalio.forum.ui.tab_club.NewEditPostActivity;
import com.sytalio.forum.ui.tab_index.utils.TabLayoutUtil;
import com.sytalio.forum.ui.tag.taglist.TagListFragment;
import com.sytalio.forum.ui.tag.view.TagInfoView;
import com.sytalio.forum.views.drag.DragTopLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.tag_detail_list_new)
public class TagDetailListNewActivity extends GMBaseActivity {

    @ViewById
    DragTopLayout drag_layout;
    @ViewById
    Toolbar toolbar;
    @ViewById
    CollapsingToolbarLayout collapsingToolbar;
    @ViewById
    TabLayout tabList;
    @ViewById
    AppBarLayout appbar;
    @ViewById
    ViewPager viewpager;
    @ViewById
    ImageView post_fab;
    @ViewById
    TextView tag_name_bar;
    @ViewById
    TextView tag_join_bar;
    @ViewById
    RelativeLayout ll_title_bar;
    @ViewById
    TagInfoView tagInfoView;
    @Extra
    public int tagId;

    @Extra
    public String tagName;

    public static void launch(Context context, int tagId, String tagName) {
        TagDetailListNewActivity_.intent(context)
                .tagId(tagId)
                .tagName(tagName)
                .start();
    }

    /**
     * Holds the most recently created instance while it is alive. It is assigned in onCreate.
     */
    public static Activity sInstance;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static field points to the newest instance; onDestroy clears it only while it still
        // points to this one.
        this.sInstance = this;

        // This registration pairs with the unregister in onDestroy; while registered, EventBus
        // delivers posted objects to the onEvent method whose parameter type matches.
        EventBus.getDefault().register(this);
    }

    protected void setStatusBarFullTransparent() {
        // On API 21 and above the status bar is drawn fully transparent with content laid out
        // beneath it; on 19 and 20 only the translucent flag is available.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {//4.4到5.0
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private View contentViewGroup;

    protected void setFitSystemWindow(boolean isFit) {
        // Looks up the first child of the content frame once and caches it; this needs
        // setContentView to have run already, otherwise getChildAt(0) returns null.
        if (contentViewGroup == null) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            contentViewGroup = content.getChildAt(0);
        }

        contentViewGroup.setFitsSystemWindows(isFit);
    }

    protected void setHalfTransparent() {
        // Unlike setStatusBarFullTransparent, this keeps the translucent status flag on API 21 and
        // above instead of setting a transparent bar color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @AfterViews
    void initViews() {
        setHalfTransparent();
        tagInfoView.refresh(tagId);

        // When no name came with the intent, the bar stays blank until a TagInfoResp event
        // supplies one.
        if (!StringUtils.isEmpty(tagName))
            tag_name_bar.setText(tagName);

        // Both the title bar and the toolbar close the activity on click, and each first reports
        // the click to VdsAgent.
        ll_title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        collapsingToolbar.setTitle(tagName);
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00ffffff"));
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);

        drag_layout.setOverDrag(false);

        initViewPager();

        drag_layout.setCollapseOffset(0).listener(new DragTopLayout.SimplePanelListener() {

            @Override
            public void onSliding(float ratio) {
                // The title bar shows while ratio is at most 0.3 and hides above that; e.g. ratio
                // 0.5 hides it. Only the ends update curRatio and post CanRefreshEvent (false at
                // 0, true at 1), so between them curRatio keeps the last end reached.
                if (ratio == 0.0f) {
                    curRatio = 0;
                    ll_title_bar.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new CanRefreshEvent(false));
                } else if (ratio <= 0.3 && ratio > 0.0f) {
                    ll_title_bar.setVisibility(View.VISIBLE);
                } else if (ratio > 0.3 && ratio < 1.0f) {
                    ll_title_bar.setVisibility(View.GONE);
                } else if (ratio == 1.0f) {
                    curRatio = 1;
                    EventBus.getDefault().post(new CanRefreshEvent(true));
                    ll_title_bar.setVisibility(View.GONE);
                }
                super.onSliding(ratio);
            }
        });
    }

    ViewPagerAdapter viewPagerAdapter;
    /**
     * curRatio holds 0 or 1 for the last end of the drag panel reached, and it starts at 0.
     */
    int curRatio, tabIndex;
    boolean isEmpty;

    public void initViewPager() {

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // The first tab requests list type 2 and the second type 1, both for the same tag.
        viewPagerAdapter.addFrag(TagListFragment.getInstance(tagId, 2), "最热");

        viewPagerAdapter.addFrag(TagListFragment.getInstance(tagId, 1), "最新");

        viewpager.setAdapter(viewPagerAdapter);
        tabList.setupWithViewPager(viewpager);
        TabLayoutUtil.reflex(tabList, 50, 50);
        tabList.setTabMode(TabLayout.MODE_FIXED);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(final int position) {
                // Reposts the refresh state for the last panel end reached, so the page being
                // switched to gets the same CanRefreshEvent the panel last posted.
                if (curRatio == 0)
                    EventBus.getDefault().post(new CanRefreshEvent(false));
                else if (curRatio == 1)
                    EventBus.getDefault().post(new CanRefreshEvent(true));

                refreshTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setCurrentItem(0);
    }

    TabLayout.Tab currentTab;

    /**
     * Unbolds the previously selected tab before bolding the new one; any exception, such as a tab
     * with no custom view, is printed and skipped.
     */
    public void refreshTab(final int position) {
        try {

            if (currentTab != null) {
                refreshBold(currentTab, false);
            }

            currentTab = tabList.getTabAt(position);

            refreshBold(currentTab, true);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void refreshBold(TabLayout.Tab tab, boolean bold) {

        // Expects the tab's custom view to hold a TextView with id android.R.id.text1; the
        // selected state changes along with its color and weight.
        TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        if (bold) {
            textView.setTextColor(ResUtil.getColor(R.color.app_txt_black));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setSelected(true);
        } else {
            textView.setTextColor(ResUtil.getColor(R.color.app_txt_gray_light));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setSelected(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if no newer instance has replaced it, so destroying an
        // old activity leaves the live one in place.
        if (sInstance == this)
            sInstance = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * A posted Boolean arrives here and switches the drag panel's touch mode.
     */
    public void onEvent(Boolean isScroll) {
        drag_layout.setTouchMode(isScroll);
    }

    /**
     * Any posted String arrives here and replaces the join text.
     */
    public void onEvent(String joined) {
        tag_join_bar.setText(joined);
    }

    public void onEvent(final TagInfoResp event) {
        // The event's name fills the bar only when no name came with the intent. The post button
        // gets its click handler only after this event. Its click, if the user is logged in, opens
        // the editor with a TagModel built from this tag id and the event's name and main-page
        // flag.
        if (StringUtils.isEmpty(tagName)) {
            tag_name_bar.setText(event.name);
            tagName = event.name;
        }
        post_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (LoginUtil.checkLogin(mContext)) {
                    TagModel etTag = new TagModel();
                    etTag.id = tagId;
                    etTag.name = event.name;
                    etTag.is_main_page = event.is_main_page;
                    NewEditPostActivity.launchJoinTag(mContext, etTag);
                }
            }
        });

    }
}
