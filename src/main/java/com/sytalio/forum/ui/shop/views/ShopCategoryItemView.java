/*
 * A white-backed horizontal row that shows the name of a ShopCategoryResp. getView returns the
 * underscore subclass, which inflates shop_category_item_view, binds tv_text and iv_icon, and then
 * calls initViews. setData relies on that binding having happened, since tv_text stays null on an
 * instance that was never inflated.
 */
package com.sytalio.forum.ui.shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.ShopCategoryResp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.shop_category_item_view)
public class ShopCategoryItemView extends LinearLayout {

    public static ShopCategoryItemView getView(Context context) {
        return ShopCategoryItemView_.build(context);
    }

    public Context mContext;

    public ShopCategoryItemView(Context context) {
        this(context, null);
    }

    public ShopCategoryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one-argument and two-argument constructors chain here with null attrs and style 0, so
     * mContext is set on every path.
     */
    public ShopCategoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @ViewById
    TextView tv_text;
    @ViewById
    ImageView iv_icon;


    @AfterViews
    public void initViews() {
        setBackgroundColor(ResUtil.getColor(R.color.white));
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setData(ShopCategoryResp data) {
        // Null data hides the row. Non-null data only sets the label text and leaves iv_icon
        // untouched.
        if (data == null) {
            setVisibility(View.GONE);
            return;
        }
        tv_text.setText(data.name);

    }
}
