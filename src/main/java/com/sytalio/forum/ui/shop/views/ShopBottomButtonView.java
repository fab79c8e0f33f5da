/*
 * A centered horizontal row with a selector background that shows the title of a DiscoverResp
 * item. Callers get it through getView, which returns the underscore subclass. That subclass
 * inflates the layout, binds tv_text and iv_icon, and then calls initViews. setData must come
 * after that binding, because tv_text is still null on an instance made with a plain constructor.
 */
package com.sytalio.forum.ui.shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.DiscoverResp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.shop_bottom_button_view)
public class ShopBottomButtonView extends LinearLayout {

    public static ShopBottomButtonView getView(Context context) {
        return ShopBottomButtonView_.build(context);
    }

    public Context mContext;

    public ShopBottomButtonView(Context context) {
        this(context, null);
    }

    public ShopBottomButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, passing null attrs and style 0, so mContext is set on
     * every construction path.
     */
    public ShopBottomButtonView(Context context, AttributeSet attrs, int defStyle) {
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
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.selector_common_item);
        setGravity(Gravity.CENTER);
    }

    public void setData(DiscoverResp data) {
        // A null item hides the whole row instead of leaving stale text. A non-null item only
        // replaces the label text, and iv_icon is not touched.
        if (data == null) {
            setVisibility(View.GONE);
            return;
        }

        tv_text.setText(data.title);
    }
}
