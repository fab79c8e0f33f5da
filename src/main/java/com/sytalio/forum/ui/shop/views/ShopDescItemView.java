/*
 * A vertical row holding a title and a description, inflated from shop_desc_item_view. getView
 * builds it through ShopDescItemView_, which binds tv_title and tv_desc and then runs initViews.
 * setData then fills in the text, or hides the row when the description is empty.
 */
package com.sytalio.forum.ui.shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.shop_desc_item_view)
public class ShopDescItemView extends LinearLayout {
    public Context mContext;
    @ViewById
    TextView tv_title,tv_desc;
    /**
     * Padding for all four sides, applied once the child views are bound.
     */
    int padding = ResUtil.getDimen(R.dimen.global_common_margin_15);

    /**
     * Creates the row through ShopDescItemView_.build, which inflates the layout and binds the
     * text views before returning.
     */
    public static ShopDescItemView getView(Context context) {
        return ShopDescItemView_.build(context);
    }

    public ShopDescItemView(Context context) {
        this(context, null);
    }

    public ShopDescItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopDescItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
    }

    /**
     * Runs after the text views are bound, then sets the orientation, divider background and
     * padding.
     */
    @AfterViews
    public void initViews() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_common_divider);
        setPadding(padding, padding, padding, padding);
    }

    public void setData(String title, String desc) {
        // An empty description hides the whole row, title included, and neither text is set.
        if (StringUtils.isEmpty(desc)) {
            setVisibility(GONE);
        } else {
            tv_title.setText(title);
            tv_desc.setText(desc);
        }
    }

}
