/*
 * Horizontal section title row with a text label, a tag icon and an arrow that can be shown or
 * hidden. Its child views are bound by PartTitleLayout_, so setText, showArrow and hideArrow need
 * an instance built through that subclass.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ll_part_title_more)
public class PartTitleLayout extends LinearLayout {
    Context mContext;

    @ViewById public TextView tv_des;

    @ViewById
    public ImageView iv_tag, iv_arrow;

    /**
     * Both shorter constructors chain to the three-argument one, so init runs once per instance
     * whichever constructor is used.
     */
    public PartTitleLayout(Context context) {
        this(context, null);
    }

    public PartTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setText(String text) {
        tv_des.setText(text);
    }

    /**
     * Resolves the string resource id through ResUtil and then forwards it to setText(String).
     */
    public void setText(int id) {
        setText(ResUtil.getString(id));
    }

    public void showArrow() {
        iv_arrow.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden arrow stops taking space in the row.
     */
    public void hideArrow() {
        iv_arrow.setVisibility(View.GONE);
    }

}
