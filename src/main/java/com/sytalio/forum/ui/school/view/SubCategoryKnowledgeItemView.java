/*
 * Shows one hot knowledge item, with its name and the name of its parent category, in one of three
 * styles chosen by initType. initType must run after the views are bound and before setData.
 * setData reads type to decide whether the name ends with a dash.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.KnowledgeItemModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.sub_category_knowledge_item)
public class SubCategoryKnowledgeItemView extends LinearLayout {

    public static SubCategoryKnowledgeItemView getView(Context context) {
        return SubCategoryKnowledgeItemView_.build(context);
    }

    public SubCategoryKnowledgeItemView(Context context) {
        super(context);
    }

    public SubCategoryKnowledgeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubCategoryKnowledgeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @ViewById
    View divider;
    @ViewById
    TextView tv_sub_category_knowledge;
    @ViewById
    TextView tv_sub_category_knowledge_parent;

    /**
     * Stays 0 until initType runs. Since 0 is not 2, setData then appends the dash.
     */
    public int type;

    public void initType(int _type) {
        type = _type;
        // Type 2 hides the parent line on white, type 1 shows it on white, and type 3 shows it on
        // the activity background color. Any other value only stores the type and leaves
        // visibility and background as they were.
        if (_type == 2) {
            tv_sub_category_knowledge_parent.setVisibility(GONE);
            setBackgroundColor(ResUtil.getColor(R.color.white));
            return;
        }
        if (_type == 1) {
            tv_sub_category_knowledge_parent.setVisibility(View.VISIBLE);
            setBackgroundColor(ResUtil.getColor(R.color.white));
            return;
        }

        if (_type == 3) {
            tv_sub_category_knowledge_parent.setVisibility(View.VISIBLE);
            setBackgroundColor(ResUtil.getColor(R.color.global_activity_bg));
            return;
        }
    }


    public void setData(KnowledgeItemModel knowledgItemModel) {
        StringBuilder built = new StringBuilder();
        // The name is placed into the sub_category_knowledge_hot format string. For type 1, 3 or
        // any value other than 2, a dash follows it.
        built.append(String.format(ResUtil.getString(R.string.sub_category_knowledge_hot),
                knowledgItemModel.name));
        if (type != 2) {
            built.append("-");
        }
        tv_sub_category_knowledge.setText(built);
        // The parent text is always set, even for type 2 where that line is hidden.
        String parent = String.format(ResUtil.getString(R.string.sub_category_knowledge_parent),
                knowledgItemModel.sub_name);
        tv_sub_category_knowledge_parent.setText(parent);
    }
}
