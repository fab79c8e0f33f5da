/*
 * Shows the posts of one tag in two tabs inside a collapsing header that can be dragged. The tag
 * id and name arrive as intent extras. Once the views are bound, initViews sets the title and
 * pages in one fragment per tab through the adapter's getFragment callback. It also watches the
 * drag panel and posts a CanRefreshEvent when the panel reaches either end.
 */
package com.sytalio.forum.ui.tag;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.gm.common.utils.LogUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.event.CanRefreshEvent;
import com.sytalio.forum.ui.tag.taglist.TagListFragment;
import com.sytalio.forum.views.drag.DragTopLayout;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.tag_detail_list)
public class TagDetailListActivity extends AppCompatActivity implements CommonTabPagerAdapter.TabPagerListener {

    @ViewById
    DragTopLayout drag_layout;
    @ViewById
    Toolbar toolbar;
    @ViewById
    CollapsingToolbarLayout collapsingToolbar;
    @ViewById
    TabLayout tabLayout;
    @ViewById
    AppBarLayout appbar;
    @ViewById
    ViewPager viewpager;

    @Extra
    public int tagId;

    @Extra
    public String tagName;


    private CommonTabPagerAdapter adapter;

    public static void launch(Context context, int tagId, String tagName) {
        TagDetailListActivity_.intent(context)
                .tagId(tagId)
                .tagName(tagName)
                .start();
    }


    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are added before super.onCreate so they are set before any content is
        // attached; below API 19 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= 19)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initViews() {
        collapsingToolbar.setTitle(tagName);

        // The zero alpha in this ARGB value hides the title while the header is expanded, so it
        // shows, in white, only once collapsed.
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00ffffff"));
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);

        adapter = new CommonTabPagerAdapter(getSupportFragmentManager(), 2, Arrays.asList("最热", "最美"), this);
        adapter.setListener(this);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        drag_layout.setOverDrag(false);
        drag_layout.setCollapseOffset(0).listener(new DragTopLayout.SimplePanelListener() {

            @Override
            public void onSliding(float ratio) {
                LogUtil.d("[dev]--ratio--" + ratio);
                // Only the two end positions post an event: ratio 0 posts CanRefreshEvent(false)
                // and ratio 1 posts CanRefreshEvent(true), while values in between, such as 0.5,
                // post nothing.
                if (ratio == 0.0f)
                     EventBus.getDefault().post(new CanRefreshEvent(false));
                else if (ratio <= 0.3 && ratio > 0.0f) {
                } else if (ratio > 0.3 && ratio < 1.0f) {
                } else if (ratio == 1.0f)
                    EventBus.getDefault().post(new CanRefreshEvent(true));


                super.onSliding(ratio);
            }
        });
    }


    @Override
    public Fragment getFragment(int position) {

        // Tab 0 asks for list type 2 and every other position for type 1, so position 1 gives
        // TagListFragment.getInstance(tagId, 1).
        int type = position == 0 ? 2 : 1;
        return TagListFragment.getInstance(tagId, type);
    }
}
