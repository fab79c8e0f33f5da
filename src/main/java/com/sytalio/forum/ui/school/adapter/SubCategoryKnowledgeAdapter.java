/*
 * Adapts KnowledgeItemModel items to SubCategoryKnowledgeItemView rows. A display type chosen at
 * construction, one of TYPE_HOT, TYPE_COMMON or TYPE_SEARCH, is passed to every row before its
 * data is bound.
 */
package com.sytalio.forum.ui.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.school.KnowledgeItemModel;
import com.sytalio.forum.ui.school.view.SubCategoryKnowledgeItemView;

public class SubCategoryKnowledgeAdapter extends ArrayListAdapter<KnowledgeItemModel> {

    public static final int TYPE_HOT = 1;
    public static final int TYPE_COMMON = 2;
    public static final int TYPE_SEARCH = 3;

    /**
     * Public and not final, so a caller may change it; a new value applies to rows as they are
     * next drawn.
     */
    public int type;

    public SubCategoryKnowledgeAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        KnowledgeItemModel data = getItem(position);
        SubCategoryKnowledgeItemView v;
        if (view == null) {
            v = SubCategoryKnowledgeItemView.getView(mContext);
        } else {
            v = (SubCategoryKnowledgeItemView) view;
        }
        // initType runs before setData on every bind, so a recycled row takes the adapter's
        // current type before it shows the item.
        v.initType(type);
        v.setData(data);

        return v;
    }
}
