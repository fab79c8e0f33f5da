/*
 * Emoji picker panel: a ViewPager of FacePageLayout pages, with a row of RadioButton dots at the
 * bottom that follows the current page. The page count comes from FaceData.FACES and
 * FacePageLayout.pageSize. All pages are built in the constructor and kept in one list shared with
 * the adapter, which attaches and detaches those same instances as the pager asks. setEditText
 * hands the target EditText to every page, and scrollToFirstPage returns the pager to page 0.
 */
package com.sytalio.forum.views.input;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.gm.common.utils.DisplayUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.data.FaceData;

import java.util.ArrayList;
import java.util.List;

public class FaceLayout extends RelativeLayout {

    ViewPager viewPager;
    EditText editText;
    /**
     * One layout per page, built once; the adapter reads this same list.
     */
    List<FacePageLayout> pages;


    //表情的总页数
    private int pageCount;
    /**
     * One dot per page; checking a dot unchecks the others in the group, so the checked one marks
     * the current page.
     */
    private RadioGroup dotGroup;

    Context context;

    public FaceLayout(Context context) {
        this(context, null);
    }

    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Sets a 150dp height on itself. A parent that adds this view with its own params replaces
        // these.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this.context ,150));
        setLayoutParams(layoutParams);

        // 创建ViewPager
        initViewPager();
    }

    private void initViewPager() {

        viewPager = new ViewPager(context);
        int length = FaceData.FACES.length;
        // 计算总页数
        pageCount = length / FacePageLayout.pageSize;
        // Rounds up for a partial last page: 45 faces at 20 per page, for example, give 2 + 1 = 3
        // pages, and 40 give exactly 2.
        pageCount += length % FacePageLayout.pageSize == 0 ? 0 : 1;

        pages = new ArrayList<FacePageLayout>();
        for (int i = 0; i < pageCount; i++) {
            FacePageLayout facePageLayout = new FacePageLayout(context);
            // Each page receives its zero-based index.
            facePageLayout.setPage(i);
            pages.add(facePageLayout);
        }
        FacePagerAdapter pageAdapter = new FacePagerAdapter(pages);
        viewPager.setAdapter(pageAdapter);
        // 添加ViewPager
        addView(viewPager , new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT ,
                LayoutParams.WRAP_CONTENT));

        //创建页面下的点
        dotGroup = new RadioGroup(context);
        dotGroup.setOrientation(LinearLayout.HORIZONTAL);
        dotGroup.setGravity(RelativeLayout.CENTER_VERTICAL);

        // 创建分页器的点
        createDots();
        RelativeLayout.LayoutParams dotLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        dotLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        dotLayoutParams.topMargin = DisplayUtil.dip2px(context, 10);
        addView(dotGroup, dotLayoutParams);

        //选中的Dot
        int selectIndex = 0;
        // Needs at least one page; with no faces there are no dots, getChildAt returns null and
        // this throws.
        selectDot(selectIndex);

        setPageListener();
    }

    /** 监听切换页面时的效果 */
    private void setPageListener() {

        // Only onPageSelected matters: it keeps the checked dot in step with swipes and with
        // setCurrentItem.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });

    }

    private void selectDot(int index) {
        // The index must be below pageCount, because dots and pages are created in equal numbers.
        RadioButton dot = (RadioButton) dotGroup.getChildAt(index);
        dot.setChecked(true);
    }

    /** 创建Dots */
    private void createDots() {
        // Clearing first means a rerun does not duplicate dots.
        dotGroup.removeAllViews();
        int dp6 = DisplayUtil.dip2px(context,6.0f);
        int dp10 =  DisplayUtil.dip2px(context, 10.0f);
        for (int i = 0; i < pageCount; i++) {
            RadioButton dot = new RadioButton(context);

            dot.setBackgroundResource(R.drawable.btn_dot);
            // An empty StateListDrawable hides the radio circle, so only the btn_dot background
            // shows.
            dot.setButtonDrawable(new StateListDrawable());
            dot.setPadding(0, 0, 0 ,0);
            // Disabled so taps cannot change the dot; only page changes check dots.
            dot.setEnabled(false);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(dp6, dp6);
            params.leftMargin = dp10;
            dotGroup.addView(dot, params);

        }
    }

    /**
     * Every page already exists once the constructor has run, so this can be called at any time
     * after construction.
     */
    public void setEditText(EditText editText){
        this.editText = editText;
        for(FacePageLayout page : pages){
            page.setEditText(editText);
        }
    }
    /**
     * 将表情界面滑到开始
     */
    public void scrollToFirstPage() {
        viewPager.setCurrentItem(0);
    }

    private class FacePagerAdapter extends PagerAdapter {

        private List<FacePageLayout> pageViews;

        public FacePagerAdapter(List<FacePageLayout> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the container but stays in the list, so the page object with its
            // state is reused when it comes back.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // instantiateItem adds the page to the container at child index 0 with match-parent
            // params.
            container.addView(pageViews.get(position), 0, new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT));
            return pageViews.get(position);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check is enough because instantiateItem returns the page view itself as the
            // key.
            return view == object;
        }
    }

}
