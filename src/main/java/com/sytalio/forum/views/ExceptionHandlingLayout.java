/*
 * A vertical panel for error and empty states whose child views AndroidAnnotations binds from
 * exception_handling_layout. getView builds the generated subclass, which inflates that layout and
 * fills the @ViewById fields. Each show method sets the image and grey text, and either hides or
 * shows the action button.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 异常处理页面
 */
@EViewGroup(R.layout.exception_handling_layout)
public class ExceptionHandlingLayout extends LinearLayout {

    /**
     * These fields are null until the generated subclass has inflated the layout, so no show
     * method works before that.
     */
    @ViewById
    public LinearLayout exception_prompt_layout;
    @ViewById
    public ImageView exception_prompt_img;
    @ViewById
    public TextView exception_prompt_text;
    @ViewById
    public TextView exception_prompt_btn;

    /**
     * Use this rather than a constructor: a plain instance never inflates its layout, so its bound
     * fields stay empty.
     */
    public static ExceptionHandlingLayout getView(Context context) {
        return ExceptionHandlingLayout_.build(context);
    }

    public ExceptionHandlingLayout(Context context) {
        super(context);
        init(context);
    }

    public ExceptionHandlingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(VERTICAL);
    }

    /**
     * 无网络
     */
    public void showNotNetwork() {
        // Both built-in states use the same image and differ only in their message.
        showPromptAndBtn(R.drawable.img_empty, ResUtil.getString(R.string.error_prompt_no_net));
    }

    /**
     * 无数据
     */
    public void showNotData() {
        showPromptAndBtn(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
    }

    /**
     * Shows only the image; the text and button keep their current visibility.
     */
    public void showexception_prompt_img(int resId) {
        exception_prompt_img.setVisibility(VISIBLE);
        exception_prompt_img.setImageResource(resId);
    }

    /**
     * 显示提示图片和文字，隐藏按钮
     */
    public TextView showPromptAndBtn(int img, String text) {
        exception_prompt_img.setVisibility(VISIBLE);
        exception_prompt_text.setVisibility(VISIBLE);
        // The button is hidden for states that offer no action.
        exception_prompt_btn.setVisibility(GONE);
        exception_prompt_img.setImageResource(img);
        exception_prompt_text.setText(text);
        exception_prompt_text.setTextColor(ResUtil.getColor(R.color.gray));
        // Returns the text view so callers can adjust the message further.
        return exception_prompt_text;
    }

    /**
     * 显示提示图片、文字和按钮
     */
    public TextView showPromptAndBtn(int img, int drawable, String text) {
        exception_prompt_img.setVisibility(VISIBLE);
        exception_prompt_btn.setVisibility(VISIBLE);
        exception_prompt_text.setVisibility(VISIBLE);
        exception_prompt_img.setImageResource(img);
        // The drawable becomes the button's background. The button is returned so callers can
        // attach its text or click listener.
        exception_prompt_btn.setBackgroundResource(drawable);
        exception_prompt_text.setText(text);
        exception_prompt_text.setTextColor(ResUtil.getColor(R.color.gray));
        return exception_prompt_btn;
    }

}
