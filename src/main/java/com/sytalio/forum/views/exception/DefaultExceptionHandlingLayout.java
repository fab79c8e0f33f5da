/*
 * Vertical layout showing an image, a message and a button for error or empty states, each show
 * method toggling which of the three widgets are visible and returning the one a caller should
 * attach a click listener to. The widget fields are filled only by DefaultExceptionHandlingLayout_
 * after it inflates the layout, so instances should come from getView rather than the constructors
 * here.
 */
package com.sytalio.forum.views.exception;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 默认处理异常的View
 */
@EViewGroup(R.layout.exception_handling_layout)
public class DefaultExceptionHandlingLayout extends LinearLayout implements IExceptionHelper {
    @ViewById
    public TextView exception_prompt_btn;
    @ViewById
    public ImageView exception_prompt_img;
    @ViewById
    public LinearLayout exception_prompt_layout;
    @ViewById
    public TextView exception_prompt_text;

    /**
     * Builds the subclass, which inflates the layout and binds the widget fields before returning.
     */
    public static DefaultExceptionHandlingLayout getView(Context context) {
        return DefaultExceptionHandlingLayout_.build(context);
    }

    public DefaultExceptionHandlingLayout(Context context) {
        super(context);
        init(context);
    }

    public DefaultExceptionHandlingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void showNotNetwork() {
        showExceptionPromptImgAndBtn(R.drawable.img_empty, ResUtil.getString(R.string.error_prompt_no_net));
    }

    @Override
    public void showNotData() {
        showExceptionPromptImgAndBtn(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
    }
    
    @Override
    public ImageView showExceptionPromptImg(int imgId) {
        // Only the image stays visible; the message and button are hidden.
        exception_prompt_img.setVisibility(View.VISIBLE);
        exception_prompt_img.setImageResource(imgId);
        exception_prompt_text.setVisibility(View.GONE);
        exception_prompt_btn.setVisibility(View.GONE);
        return exception_prompt_img;
    }

    @Override
    public TextView showExceptionPromptImgAndBtn(int imgId, String message) {
        exception_prompt_img.setVisibility(View.VISIBLE);
        exception_prompt_text.setVisibility(View.VISIBLE);
        exception_prompt_btn.setVisibility(View.GONE);
        exception_prompt_img.setImageResource(imgId);
        exception_prompt_text.setText(message);
        exception_prompt_text.setTextColor(ResUtil.getColor(R.color.gray));
        return exception_prompt_text;
    }

    @Override
    public TextView showExceptionPromptImgAndBtn(int imgId, int btnId, String message) {
        exception_prompt_img.setVisibility(View.VISIBLE);
        exception_prompt_btn.setVisibility(View.VISIBLE);
        exception_prompt_text.setVisibility(View.VISIBLE);
        exception_prompt_img.setImageResource(imgId);
        // btnId sets the button's background drawable, not its label.
        exception_prompt_btn.setBackgroundResource(btnId);
        exception_prompt_text.setText(message);
        exception_prompt_text.setTextColor(ResUtil.getColor(R.color.gray));
        return exception_prompt_btn;
    }

    @Override
    public TextView showExceptionPromptContentAndBtnStr(int btnText, String message) {
        // btnText is a string resource id used as the button label, and the image is hidden.
        exception_prompt_img.setVisibility(View.GONE);
        exception_prompt_btn.setVisibility(View.VISIBLE);
        exception_prompt_text.setVisibility(View.VISIBLE);
        exception_prompt_text.setText(message);
        exception_prompt_btn.setText(btnText);
        exception_prompt_text.setTextColor(ResUtil.getColor(R.color.gray));
        return exception_prompt_btn;
    }

    @Override
    public void setMinContentHeight(int height) {
        // Centering plus the removed image margin keeps the content in the middle of the enforced
        // height.
        exception_prompt_layout.setMinimumHeight(height);
        exception_prompt_layout.setGravity(Gravity.CENTER);
        // 取消图片的上边距
        LinearLayout.LayoutParams lp = (LayoutParams) exception_prompt_img.getLayoutParams();
        // The params are cast to LinearLayout.LayoutParams, so the image must sit inside a
        // LinearLayout; they are set back afterward so the changed margin takes effect.
        lp.topMargin = 0;
        exception_prompt_img.setLayoutParams(lp);
    }

    @Override
    public void setContentPadding(int left, int top, int right, int bottom) {
        exception_prompt_layout.setPadding(left, top, right, bottom);
    }

    @Override
    public View getView() {
        return this;
    }
}
