/*
 * Lays out a list of Model cells as pages of a ViewPager. Each page is a four-column GridView
 * holding pageSize cells, and an optional row of dots below marks the current page. The setters
 * return this for chaining and must be called before init, which reads pageSize and showIndicator
 * to size the pager, build its adapter and create the dots. Pages are built by createPage when the
 * pager instantiates them and removed when they are destroyed. Click and long-click listeners
 * receive the page, the index in the full list and the cell's name.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页的宫格：每页 pageSize 个，4 列，可显示页码指示点
 */
public class GridViewPager extends LinearLayout {
    /**
     * The same column count sets each GridView's columns and decides how many rows tall the pager
     * is.
     */
    private static final int COLUMNS = 4;

    private ViewPager mViewPager;
    private LinearLayout mIndicator;
    /**
     * Default number of cells per page; it must be positive, because init and createPage divide or
     * multiply by it.
     */
    private int pageSize = 8;
    private boolean showIndicator = true;
    private GridItemClickListener mClickListener;
    private GridItemLongClickListener mLongClickListener;
    private List<Model> mData = new ArrayList<>();

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mViewPager = new ViewPager(context);
        // The pager's height starts at 0 and is set in init once the row count is known.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mIndicator = new LinearLayout(context);
        mIndicator.setGravity(Gravity.CENTER);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public GridViewPager setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GridViewPager setGridItemClickListener(GridItemClickListener listener) {
        this.mClickListener = listener;
        return this;
    }

    public GridViewPager setGridItemLongClickListener(GridItemLongClickListener listener) {
        this.mLongClickListener = listener;
        return this;
    }

    public GridViewPager showIndicator(boolean show) {
        this.showIndicator = show;
        return this;
    }

    public void init(List<Model> data) {
        // Null becomes an empty list. A non-null list is kept as given, not copied, so later
        // changes to it appear in pages built afterwards.
        mData = data == null ? new ArrayList<Model>() : data;
        // Ceiling division: 17 items with pageSize 8 gives (17+7)/8 = 3 pages, and an empty list
        // gives 0 pages.
        final int pageCount = (mData.size() + pageSize - 1) / pageSize;
        // Counts the rows of the fullest page: at most pageSize cells, and at least one so that an
        // empty grid still gets a row. With 17 items and pageSize 8, min(8,17) is 8 and (8+3)/4
        // gives 2 rows, so the pager is 160dp tall; with 3 items it is 1 row.
        int rows = (Math.min(pageSize, Math.max(mData.size(), 1)) + COLUMNS - 1) / COLUMNS;
        mViewPager.getLayoutParams().height = dp(80) * rows;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is the GridView itself, returned from instantiateItem as its own key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GridView gridView = createPage(position);
                container.addView(gridView);
                return gridView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mIndicator.removeAllViews();
        // Dots are shown only when they are enabled and there is more than one page, although one
        // dot per page is still created either way.
        mIndicator.setVisibility(showIndicator && pageCount > 1 ? VISIBLE : GONE);
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), dp(6), dp(3), dp(6));
            mIndicator.addView(dot, params);
        }
        // Highlights the first dot to match the freshly set adapter.
        selectIndicator(0);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    private void selectIndicator(int page) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Each dot gets a new oval drawable, dark gray for the selected page and light gray
            // otherwise; a page number past the last dot leaves every dot light.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == page ? Color.DKGRAY : Color.LTGRAY);
            mIndicator.getChildAt(i).setBackgroundDrawable(drawable);
        }
    }

    private GridView createPage(final int page) {
        // This page covers the half-open range [start, end) of mData; with 17 items and pageSize
        // 8, page 2 covers index 16 only.
        final int start = page * pageSize;
        final int end = Math.min(start + pageSize, mData.size());
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(COLUMNS);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return end - start;
            }

            @Override
            public Model getItem(int position) {
                // Positions are offset by start into the shared list, and item ids use the same
                // list-wide index.
                return mData.get(start + position);
            }

            @Override
            public long getItemId(int position) {
                return start + position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Model model = getItem(position);
                // Every call builds a fresh cell and ignores convertView, so no cell views are
                // recycled within a page.
                LinearLayout item = new LinearLayout(getContext());
                item.setOrientation(VERTICAL);
                item.setGravity(Gravity.CENTER);
                item.setMinimumHeight(dp(80));
                ImageView icon = new ImageView(getContext());
                item.addView(icon, new LayoutParams(dp(44), dp(44)));
                TextView title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                title.setTextSize(12);
                title.setText(model.name);
                item.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                // An iconRes of 0 means there is no local icon. When one is given it is shown at
                // once and reused as Glide's placeholder while imageUrl loads.
                if (model.iconRes != 0) {
                    icon.setImageResource(model.iconRes);
                }
                // A null or empty imageUrl leaves only the local icon, or a blank image if iconRes
                // is also 0.
                if (model.imageUrl != null && model.imageUrl.length() > 0) {
                    if (model.iconRes != 0) {
                        Glide.with(getContext()).load(model.imageUrl).placeholder(model.iconRes).into(icon);
                    } else {
                        Glide.with(getContext()).load(model.imageUrl).into(icon);
                    }
                }
                return item;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (mClickListener != null) {
                    // The listener gets the page, the index in the full list and the cell's name;
                    // with pageSize 8, the second cell on page 1 reports index 9.
                    mClickListener.click(page, start + position, mData.get(start + position).name);
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mLongClickListener != null) {
                    mLongClickListener.click(page, start + position, mData.get(start + position).name);
                    // The long press is consumed only when a listener exists; otherwise false lets
                    // the view's normal handling continue.
                    return true;
                }
                return false;
            }
        });
        return gridView;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5, plus 0.5 gives 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
