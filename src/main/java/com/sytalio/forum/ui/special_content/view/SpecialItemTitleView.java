/*
 * Shows a title line and an article line, hiding each one whose text GMStrUtil.isValid rejects.
 * Its two TextView fields are filled in by SpecialItemTitleView_, so getView is the way to obtain
 * a usable instance.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.special_item_title)
public class SpecialItemTitleView extends LinearLayout {
    public static SpecialItemTitleView getView(Context context) {
        return SpecialItemTitleView_.build(context);
    }

    public SpecialItemTitleView(Context context) {
        this(context, null);
    }

    public SpecialItemTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialItemTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @ViewById
    TextView tv_title_des;

    @ViewById
    TextView tv_des_tag;

    /**
     * VISIBLE is set in each valid branch because a reused view may still be GONE from an earlier
     * call. For example, a valid title and an article that isValid rejects give a shown title and
     * a hidden tag line that takes no layout space.
     */
    public void setData(String title,String article) {
        // title
        if (GMStrUtil.isValid(title)) {
            tv_title_des.setText(title);
            tv_title_des.setVisibility(VISIBLE);
        }else {
            tv_title_des.setVisibility(GONE);
        }

        // 文章
        if (GMStrUtil.isValid(article)) {
            tv_des_tag.setText(article);
            tv_des_tag.setVisibility(VISIBLE);
        }else {
            tv_des_tag.setVisibility(GONE);
        }
    }
}
