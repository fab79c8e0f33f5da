/*
 * A selectable item for the user guide showing an image, a caption below it and a check box at the
 * top right. Everything is built in the constructor; setText and setImageView change the content,
 * and isChecked reads the box state chosen by the user.
 */
package com.sytalio.forum.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

public class UserGuideBreedItem extends RelativeLayout {

    ImageView mImageView;
    TextView mTextView;
    CheckBox mCheckBox;

    public UserGuideBreedItem(Context context) {
        super(context);
        initView();
    }

    private void initView() {

        mImageView = new ImageView(getContext());
        // The id 101 is what the caption's BELOW rule refers to, so the two values must stay the
        // same.
        mImageView.setId(101);
        // Placeholder image until setImageView replaces it.
        mImageView.setImageResource(R.drawable.ic_add);
        int mImageWidth =getResources().getDimensionPixelSize(R.dimen.img_logo_size_large);
        // Square image, the large logo size on each side.
        addView(mImageView, mImageWidth, mImageWidth);

        mTextView = new TextView(getContext());
        LayoutParams mTextParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the caption under the image through the id set above.
        mTextParam.addRule(RelativeLayout.BELOW, 101);
        addView(mTextView, mTextParam);

        mCheckBox = new CheckBox(getContext());
        mCheckBox.setButtonDrawable(R.drawable.btn_checkbox);
        LayoutParams mCheckboxParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With no vertical rule the box sits at the top right, over the image.
        mCheckboxParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(mCheckBox, mCheckboxParam);
    }

    /**
     * Only changes the caption; the image and check state stay the same.
     */
    public void setText(String cateName) {
        mTextView.setText(cateName);
    }

    public void setImageView(int resID) {
        mImageView.setImageResource(resID);
    }

    /**
     * Reads the box directly; this class keeps no separate selection state.
     */
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

}
