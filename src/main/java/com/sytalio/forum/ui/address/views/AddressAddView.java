/*
 * Header row made of an icon and a label, used for the add buttons at the top of the address list.
 */
package com.sytalio.forum.ui.address.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.address_add_item_view)
public class AddressAddView extends LinearLayout {
    @ViewById
    ImageView iv_icon;
    @ViewById
    TextView tv_name;

    Context mContext;

    /**
     * Builds through AddressAddView_, which inflates address_add_item_view and binds iv_icon and
     * tv_name. A plain AddressAddView leaves those fields null, so setData would throw.
     */
    public static AddressAddView getView(Context context) {
        return AddressAddView_.build(context);
    }

    public AddressAddView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AddressAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressAddView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs from each constructor before the layout is inflated. It sets vertical layout,
     * vertically centred content and a white background.
     */
    private void init(Context context) {
        this.mContext = context;

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.white);
    }

    /**
     * Takes resource ids rather than strings, and needs the bound views.
     */
    public void setData(int iconRes, int nameRes) {
        iv_icon.setImageResource(iconRes);
        tv_name.setText(nameRes);
    }
}
