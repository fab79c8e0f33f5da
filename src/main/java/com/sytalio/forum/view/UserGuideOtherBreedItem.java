/*
 * A full-width list item with a white 50 dp caption bar and a check box at its right, built
 * entirely in code. The box starts checked, so the item counts as selected until the user unchecks
 * it; setText fills the caption and isChecked reports the box state.
 */
package com.sytalio.forum.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.utils.GMDipHelper;
import com.sytalio.forum.R;

public class UserGuideOtherBreedItem extends RelativeLayout {

    TextView mTextView;
    CheckBox mCheckBox;

    public UserGuideOtherBreedItem(Context context) {
        super(context);
        initView();
    }

    private void initView() {

        mTextView = new TextView(getContext());
        mTextView.setBackgroundColor(getResources().getColor(R.color.white));
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        // 6 dp left padding keeps the text off the edge; dip2px turns dp into pixels for this
        // screen.
        mTextView.setPadding(GMDipHelper.dip2px(getContext(), 6), 0, 0, 0);
        // Fills the width at a fixed 50 dp height.
        LayoutParams mTextParam = new LayoutParams(LayoutParams.MATCH_PARENT, GMDipHelper.dip2px(getContext(), 50));
        // 6 dp margins at top and right leave room between the caption bar and the check box.
        mTextParam.topMargin = GMDipHelper.dip2px(getContext(), 6);
        mTextParam.rightMargin = GMDipHelper.dip2px(getContext(), 6);
        addView(mTextView, mTextParam);

        mCheckBox = new CheckBox(getContext());
        mCheckBox.setButtonDrawable(R.drawable.btn_checkbox);
        // Starts checked, unlike a new UserGuideBreedItem.
        mCheckBox.setChecked(true);
        LayoutParams mCheckboxParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // No vertical rule, so the box sits at the top of the right edge.
        mCheckboxParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(mCheckBox, mCheckboxParam);
    }

    public void setText(String cateName) {
        mTextView.setText(cateName);
    }

    /**
     * Returns the current box state, true until the user unchecks it.
     */
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

}
