/*
 * Shows the category grid at the top of the school home page, under a header row. The layout
 * starts hidden. After inflation, initView sets up the header and attaches a SchoolCategoryAdapter
 * to the grid. setData later fills that adapter and wires item clicks to open
 * SchoolCategoryActivity and log an analytics event. If CollectionUtil rejects the list, setData
 * keeps the layout hidden. initView must run before setData, because setData uses the adapter that
 * initView creates.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.CategoryItemModel;
import com.sytalio.forum.ui.school.SchoolCategoryActivity;
import com.sytalio.forum.ui.school.adapter.SchoolCategoryAdapter;
import com.sytalio.forum.views.NoScrollGridView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 功能介绍：顶部分类信息布局
 */
@EViewGroup(R.layout.school_top_category_layout)
public class SchoolTopCategoryLayout extends LinearLayout {

    @ViewById
    NoScrollGridView gv_category;

    @ViewById
    View ll_see_category;

    SchoolCategoryAdapter schoolCategoryAdapter;

    Context mContext;

    /**
     * Event id under which each category click is reported, with the item's cname as the value.
     */
    private static final String SCHOOL_CATEGORY_ITEM_CLICK_COUNT = "SCHOOL_CATEGORY_ITEM_CLICK_COUNT";

    public static SchoolTopCategoryLayout getView(Context context) {
        return SchoolTopCategoryLayout_.build(context);
    }

    public SchoolTopCategoryLayout(Context context) {
        this(context, null);
    }

    public SchoolTopCategoryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolTopCategoryLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        // Hidden from the start, so the block takes no space before data arrives or when setData
        // rejects the list.
        setVisibility(GONE);
    }

    @AfterViews
    public void initView() {
        // The header row's arrow is hidden and its tv_see_more text is replaced with the
        // class_learn string.
        ll_see_category.findViewById(R.id.iv_arrow).setVisibility(GONE);
        ((TextView)ViewUtil.find(ll_see_category, R.id.tv_see_more)).setText(R.string.class_learn);
        schoolCategoryAdapter = new SchoolCategoryAdapter(mContext);
        // The adapter is attached empty here; setData later gives it its list.
        gv_category.setAdapter(schoolCategoryAdapter);

    }

    public void setData(final ArrayList<CategoryItemModel> categoryItemModels) {
        if (CollectionUtil.isListMoreOne(categoryItemModels)) {
            setVisibility(VISIBLE);
            schoolCategoryAdapter.setList(categoryItemModels);
            // The listener is replaced on each call and captures this list, so position indexes
            // the same list the adapter was given.
            gv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the click to the VdsAgent instrumentation before the app's own
                    // handling.
                    VdsAgent.onItemClick(this, parent, view, position, id);

                    CategoryItemModel item = categoryItemModels.get(position);

                    // type 1 opens the item's own category, others open the default one
                    if (item.type == 1)
                        SchoolCategoryActivity.launch(mContext, item.cid);
                    else
                        SchoolCategoryActivity.launch(mContext, 0L);

                    //统计学堂首页的大分类的点击次数
                    AnalysisUtil.onEvent(mContext, SCHOOL_CATEGORY_ITEM_CLICK_COUNT, item.cname);
                }
            });
        } else {
            // A rejected list hides the block again even if an earlier call had shown it; the old
            // adapter contents and listener stay in place.
            setVisibility(GONE);
        }
    }
}
