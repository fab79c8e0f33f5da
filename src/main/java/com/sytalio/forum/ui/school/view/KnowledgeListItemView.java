/*
 * Shows one second-level knowledge category: a title and a grid of its knowledge items, where
 * tapping an item opens KnowledgeDetailActivity for that item's kid. Instances come from getView,
 * which goes through KnowledgeListItemView_ so the layout is inflated and the fields are bound
 * before initViews runs. setData must only be called after that, since it uses the adapter that
 * initViews creates.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.CatKnowledgeItemModel;
import com.sytalio.forum.entity.school.KnowledgeListResp;
import com.sytalio.forum.ui.school.KnowledgeDetailActivity;
import com.sytalio.forum.ui.school.adapter.KnowledgeListItemAdapter;
import com.sytalio.forum.views.NoScrollGridView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.school_category_right_item)
public class KnowledgeListItemView extends LinearLayout {
    public Context mContext;

    /**
     * Returns a ready instance; constructing this class directly leaves tv_second_category,
     * gv_third_category and listItemAdapter null.
     */
    public static KnowledgeListItemView getView(Context context){
        return KnowledgeListItemView_.build(context);
    }
    public KnowledgeListItemView(Context context) {
        this(context, null);
    }

    public KnowledgeListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Created in initViews and null until then, so setData depends on initViews having run.
     */
    KnowledgeListItemAdapter listItemAdapter;
    @ViewById
    TextView tv_second_category;
    @ViewById
    NoScrollGridView gv_third_category;

    public KnowledgeListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @AfterViews
    public void initViews() {
        setOrientation(VERTICAL);
        listItemAdapter = new KnowledgeListItemAdapter(mContext);
        gv_third_category.setAdapter(listItemAdapter);
        gv_third_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The tapped entry is read back through the grid rather than from the adapter
                // field; a null result leaves the click without effect.
                CatKnowledgeItemModel item = (CatKnowledgeItemModel) AdapterViewUtil.getItemModel(gv_third_category, position);
                if (item != null) {
                    KnowledgeDetailActivity.launch(mContext, item.kid);
                }
            }
        });
    }

    /**
     * A null response hides the whole view; a non-null one sets the title but leaves visibility as
     * it is. The adapter only receives the new list when CollectionUtil.isListMoreOne accepts it;
     * otherwise it keeps whatever list it held before.
     */
    public void setData(KnowledgeListResp knowledgeListResp) {
        if(knowledgeListResp == null){
            setVisibility(GONE);
            return;
        }

        tv_second_category.setText(knowledgeListResp.sub_name);
        if (CollectionUtil.isListMoreOne(knowledgeListResp.catknowledge)) {
            listItemAdapter.setList(knowledgeListResp.catknowledge);
        }
    }
}
