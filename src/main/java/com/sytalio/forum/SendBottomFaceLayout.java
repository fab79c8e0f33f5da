/*
 * Builds a paged grid of smiley buttons from SmilyParse's parallel keycode and icon arrays and
 * shows it in a ViewPager that fills this layout. addFaceBtn creates a vertical page for every 18
 * icons, split into rows of six, and hands the page list to MyViewPagerAdapter, which attaches and
 * detaches those prebuilt views. Each button stores its index as its tag. A click reads the
 * keycode and icon id at that index and passes them to the single registered ClickFaceListener, if
 * there is one.
 */
package com.sytalio.forum;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.rich.utils.SmilyParse;
import com.common.utils.GMDipHelper;

import java.util.ArrayList;
import java.util.List;

public class SendBottomFaceLayout extends LinearLayout {

    private static String TAG = SendBottomFaceLayout.class.getSimpleName();
    ViewPager viewPager;

    /**
     * ROW times COLUMU sets the page size: 3 rows of 6 give 18 icons per page.
     */
    int ROW = 3;
    int COLUMU = 6;

    /**
     * Filled once in addFaceBtn. The adapter reads this same list, so it must be complete before
     * the adapter is set.
     */
    List<View> viewPageList = new ArrayList<>();

    private ClickFaceListener mClickFaceListener;

    /**
     * Receives the keycode and drawable id of a tapped smiley, both taken from the same index of
     * SmilyParse's arrays.
     */
    interface ClickFaceListener {
        public abstract void onClick(String keyCode, int imgId);
    }

    public SendBottomFaceLayout(Context context) {
        super(context);
        initView();
    }

    public SendBottomFaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public SendBottomFaceLayout(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView() {
        // The pager is created before addFaceBtn runs, because addFaceBtn sets its adapter.
        viewPager = new ViewPager(getContext());
        addFaceBtn();
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

    }

    private void addFaceBtn() {
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels. The icon bounds below, by contrast, are converted from
        // dip.
        rowParams.leftMargin = 16;
        rowParams.rightMargin = 16;
        rowParams.topMargin = 15;
        // Zero width with weight 1 makes the six cells of a row share its width equally. This one
        // params object is reused for every cell.
        LayoutParams tvParams = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1);
        LinearLayout pageLayout = new LinearLayout(getContext());
        LinearLayout rowLayout = new LinearLayout(getContext());
        int totalCount = SmilyParse.DEFAULT_SMILY_KEYCODE.length;
        for (int i = 0; i < SmilyParse.DEFAULT_SMILY_KEYCODE.length; i++) {
            // A new page starts at every multiple of 18 and a new row at every multiple of 6. With
            // 40 icons, i = 0, 18 and 36 open pages, and the last page holds a single row of 4
            // icons.
            if (i % (COLUMU * ROW) == 0 && i != totalCount) {
                pageLayout = new LinearLayout(getContext());
                pageLayout.setOrientation(LinearLayout.VERTICAL);
                pageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                viewPageList.add(pageLayout);
            }
            if (i % COLUMU == 0 && i!=totalCount) {
                rowLayout = new LinearLayout(getContext());
                pageLayout.addView(rowLayout, rowParams);
            }
            TextView moodTv = new TextView(getContext());
            moodTv.setGravity(Gravity.CENTER);
            moodTv.setTextSize(12);

            Drawable d = getResources().getDrawable(
                    SmilyParse.DEFAULT_SMILY_ICONS[i]);
            // The icon is given bounds of 35 by 40 dip in pixels, because setCompoundDrawables
            // draws with the drawable's own bounds rather than its intrinsic size.
            d.setBounds(0, 0, GMDipHelper.dip2px(getContext(), 35), GMDipHelper.dip2px(getContext(), 40));
            moodTv.setCompoundDrawables(null, d, null, null);
            // The index is stored on the view so the shared click logic can map it back to the
            // keycode and icon arrays.
            moodTv.setTag(i);
            moodTv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    int position = (Integer) view.getTag();
                    // Taps made before a listener is registered are ignored.
                    if (mClickFaceListener != null) {
                        mClickFaceListener.onClick(
                                SmilyParse.DEFAULT_SMILY_KEYCODE[position],
                                SmilyParse.DEFAULT_SMILY_ICONS[position]);
                    }

                }
            });

            rowLayout.addView(moodTv, tvParams);

        }

        MyViewPagerAdapter pageAdapter = new MyViewPagerAdapter(viewPageList);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Serves the prebuilt pages; nothing is created on demand.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public MyViewPagerAdapter(List<View> mListViews) {
            mViewList = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is only detached from the container and stays in the list, so it can be
            // attached again later.
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inserts the prebuilt page at index 0 and returns the view itself as the page key,
            // which isViewFromObject then matches by identity.
            container.addView(mViewList.get(position), 0);
            return mViewList.get(position);
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Sets the single smiley-tap listener, replacing any earlier one.
     */
    public void addDiaryStatusListener(ClickFaceListener listener) {
        this.mClickFaceListener = listener;
    }
}
