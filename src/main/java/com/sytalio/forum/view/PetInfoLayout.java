/*
 * A square image view with a check box drawn in its bottom-right corner, both built in code. The
 * constructor sizes the layout and image from one dimension resource, and the public fields let
 * the owner set the picture and read or change the check state.
 */
package com.sytalio.forum.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytalio.forum.R;

public class PetInfoLayout extends RelativeLayout {

    public ImageView imageView;
    public CheckBox checkBtn;

    public PetInfoLayout(Context context) {
        this(context, null);
    }

    @SuppressWarnings("deprecation")
    public PetInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // One dimension gives both width and height, so the layout and image stay square at the
        // same size.
        int size = (int) getResources().getDimension(R.dimen.img_logo_size_small);
        LayoutParams lp = new LayoutParams(size, size);
        // Applied before the view has a parent; a parent that sets its own params at addView
        // replaces these.
        setLayoutParams(lp);

        addView(imageView, size, size);

        checkBtn = new CheckBox(context);
        // An empty BitmapDrawable clears the check box's default background so only the button
        // drawable shows.
        checkBtn.setBackgroundDrawable(new BitmapDrawable()); // 设置为透明背景
        checkBtn.setButtonDrawable(R.drawable.btn_checkbox);
        LayoutParams checkBtnLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Both rules pin the check box to the corner, over the image.
        checkBtnLayoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        checkBtnLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        addView(checkBtn, checkBtnLayoutParams);
    }

    /**
     * GONE removes the view from layout as well as hiding it.
     */
    public void hideView() {
        this.setVisibility(View.GONE);
    }
}
