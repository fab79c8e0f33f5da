/*
 * Row view that shows a text and an edit icon, configured by chaining buildText and buildEdit,
 * each of which returns the same instance.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.pet_add_notice_item_layout)
public class PetAddVaccineItemView extends RelativeLayout {

    @ViewById
    ImageView iv_edit;
    @ViewById
    TextView tv_text;

    Context mContext;

    public static PetAddVaccineItemView getView(Context context) {
        return PetAddVaccineItemView_.build(context);
    }

    public PetAddVaccineItemView(Context context) {
        this(context, null);
    }

    public PetAddVaccineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetAddVaccineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context context) {
        this.mContext = context;
    }


    public PetAddVaccineItemView buildText(CharSequence text) {
        tv_text.setText(text);
        return this;
    }

    public PetAddVaccineItemView buildText(StringBuilder text, int id, int color) {
        tv_text.setText(text);
        return this;
    }

    /**
     * The listener is set on the edit icon only, so a click elsewhere on the row does not trigger
     * it.
     */
    public PetAddVaccineItemView buildEdit(OnClickListener listener) {
        iv_edit.setOnClickListener(listener);
        return this;
    }
}
