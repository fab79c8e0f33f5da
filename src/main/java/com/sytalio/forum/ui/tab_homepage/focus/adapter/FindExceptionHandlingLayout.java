/*
 * Shows an error or empty-state prompt: an image, a message and an optional button stacked
 * vertically, handed out through the IExceptionHelper interface. The prompt views live in fields
 * that only the underscore subclass fills after inflating the layout, so instances should come
 * from getView rather than from these constructors. Each show method sets the visibility of every
 * part it touches before setting content, so a later call replaces the state left by an earlier
 * one.
 */
package com.sytalio.forum.ui.tab_homepage.focus.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.views.exception.IExceptionHelper;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.find_exception_layout)
public class FindExceptionHandlingLayout extends LinearLayout implements IExceptionHelper {
    /**
     * Bound by id in the subclass's onViewChanged; they stay null on an instance built with this
     * class's own constructors.
     */
    @ViewById
    public LinearLayout exception_prompt_layout;
    @ViewById
    public ImageView exception_prompt_img;
    @ViewById
    public TextView exception_prompt_text;
    @ViewById
    public TextView exception_prompt_btn;

    public static FindExceptionHandlingLayout getView(Context context) {
        return FindExceptionHandlingLayout_.build(context);
    }

    public FindExceptionHandlingLayout(Context context) {
        super(context);
        init(context);
    }

    public FindExceptionHandlingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(VERTICAL);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void showNotNetwork() {
        // The no-network and no-data states share one image and differ only in text; the
        // two-argument variant also hides the button.
        showExceptionPromptImgAndBtn(R.drawable.img_empty, ResUtil.getString(R.string.error_prompt_no_net));
    }

    @Override
    public void showNotData() {
        showExceptionPromptImgAndBtn(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
    }


    @Override
    public ImageView showExceptionPromptImg(int resId) {
        exception_prompt_img.setVisibility(VISIBLE);
        exception_prompt_img.setImageResource(resId);
        return exception_prompt_img;
    }

    @Override
    public TextView showExceptionPromptImgAndBtn(int resId, String text) {
        exception_prompt_img.setVisibility(VISIBLE);
        exception_prompt_text.setVisibility(VISIBLE);
        exception_prompt_btn.setVisibility(GONE);

        exception_prompt_img.setImageResource(resId);
        exception_prompt_text.setText(text);
        return exception_prompt_text;
    }

    /**
     * Here resId is the image and drawable is the button background, while text goes to the
     * message; the button itself is returned so the caller can set it up further.
     */
    @Override
    public TextView showExceptionPromptImgAndBtn(int resId, int drawable, String text) {
        exception_prompt_img.setVisibility(VISIBLE);
        exception_prompt_btn.setVisibility(VISIBLE);
        exception_prompt_text.setVisibility(VISIBLE);

        exception_prompt_img.setImageResource(resId);
        exception_prompt_btn.setBackgroundResource(drawable);
        exception_prompt_text.setText(text);
        return exception_prompt_btn;
    }

    /**
     * Unlike the other variants, resId is a string resource used as the button label, and the
     * image is hidden.
     */
    @Override
    public TextView showExceptionPromptContentAndBtnStr(int resId, String text) {
        exception_prompt_img.setVisibility(GONE);
        exception_prompt_btn.setVisibility(VISIBLE);
        exception_prompt_text.setVisibility(VISIBLE);
        exception_prompt_text.setText(text);
        exception_prompt_btn.setText(resId);
        return exception_prompt_btn;
    }

    @Override
    public void setMinContentHeight(int height) {
        exception_prompt_layout.setMinimumHeight(height);
        exception_prompt_layout.setGravity(Gravity.CENTER);
        // The cast needs the image's parent to be a LinearLayout; zeroing its top margin keeps the
        // centered content from being pushed down.
        LinearLayout.LayoutParams lp = (LayoutParams) exception_prompt_img.getLayoutParams();
        lp.topMargin = 0;
        exception_prompt_img.setLayoutParams(lp);
    }

    @Override
    public void setContentPadding(int left, int top, int right, int bottom) {

    }
}
