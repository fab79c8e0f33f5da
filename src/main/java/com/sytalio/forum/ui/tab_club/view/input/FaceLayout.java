/*
 * Shows the face list as swipeable pages, with one dot indicator per page. Every page is built up
 * front by splitting FaceManager.faceNames into chunks of FacePageLayout.pageSize. A pager adapter
 * then adds and removes those same page views as the user swipes, and each page change checks the
 * matching dot. setEditText hands the target field to every page, and each page inserts faces and
 * sends deletes into it.
 */
package com.sytalio.forum.ui.tab_club.view.input;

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

import com.gm.lib.utils.DensityUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.FaceManager;

import java.util.ArrayList;
import java.util.List;

public class FaceLayout extends RelativeLayout {

    List<FacePageLayout> pages;
    Context context;
    private int pageCount;
    private RadioGroup indicatorGroup;

    /**
     * 能扩充成图片切换的facePanel
     */
    ViewPager viewPager;

    EditText editText;

    public FaceLayout(Context context) {
        this(context, null);
    }

    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
        // Requests 150dp of height; a parent that adds this view with its own params overrides it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.context, 150)));
        initPager();
    }


    private void initPager() {
        viewPager = new ViewPager(context);

        int count = FaceManager.faceNames.length;
        // This is the ceiling of count / pageSize: with 45 faces and pageSize 20, the remainder 5
        // adds one page to 2 full pages, giving 3.
        pageCount = (count % FacePageLayout.pageSize == 0 ? 0 : 1) + (count / FacePageLayout.pageSize);


        pages = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            FacePageLayout pageLayout = new FacePageLayout(context);
            pageLayout.loadPage(i);
            pages.add(pageLayout);
        }


        FacePagerAdapter adapter = new FacePagerAdapter(pages);
        viewPager.setAdapter(adapter);

        RelativeLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(viewPager, param);


        indicatorGroup = new RadioGroup(context);
        indicatorGroup.setOrientation(LinearLayout.HORIZONTAL);
        indicatorGroup.setGravity(CENTER_VERTICAL);


        // The dots must be created before selectIndicator(0), which reads the first dot. At least
        // one face is therefore required, or the cast there hits a null child.
        initIndicators();
        RelativeLayout.LayoutParams indicatorParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParam.addRule(CENTER_HORIZONTAL, TRUE);
        indicatorParam.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        indicatorParam.topMargin = DensityUtil.dpToPx(context, 10);
        addView(indicatorGroup, indicatorParam);

        selectIndicator(0);


        bindPageListener();

    }

    private void bindPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Checking a button inside a RadioGroup unchecks the others, so exactly one dot shows as
     * selected.
     */
    private void selectIndicator(int position) {
        ((RadioButton) indicatorGroup.getChildAt(position)).setChecked(true);
    }


    private void initIndicators() {
        indicatorGroup.removeAllViews();

        int dotSize = DensityUtil.dpToPx(context, 6);
        int dotPadding = DensityUtil.dpToPx(context, 10);
        for (int i = 0; i < pageCount; ++i) {
            RadioButton imageView = new RadioButton(context);
            imageView.setBackgroundResource(R.drawable.btn_dot);


            // An empty StateListDrawable removes the radio circle, leaving the btn_dot background
            // as the visible dot.
            imageView.setButtonDrawable(new StateListDrawable());
            imageView.setPadding(0, 0, 0, 0);
            // Disabled so tapping a dot does nothing; dots change only through page selection.
            imageView.setEnabled(false);

            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(dotSize, dotSize);
            param.leftMargin = dotPadding;
            indicatorGroup.addView(imageView, param);
        }
    }

    public void setEditText(EditText editText) {
        this.editText = editText;

        // Every page is updated, because pages were built before any field existed and each one
        // writes into its own reference.
        for (FacePageLayout page : pages) {
            page.setEditText(editText);
        }

    }

    public void showFirstPage() {
        viewPager.setCurrentItem(0);
    }


    private class FacePagerAdapter extends PagerAdapter {

        private List<FacePageLayout> pages;

        public FacePagerAdapter(List<FacePageLayout> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are the pre-built views, not copies, so destroyItem must remove exactly the
            // view added here; isViewFromObject then matches by identity.
            container.addView(pages.get(position), 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
