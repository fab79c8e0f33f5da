/*
 * Overlay that shows either a loading animation or a prompt image with an optional button in place
 * of content. It starts hidden. Each show method makes it visible and switches which of the two
 * inflated sections is shown, and loadSuccess hides the whole layout again. showPromptAndBtn
 * returns the button so the caller can wire it up.
 */
package com.sytalio.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

/**
 * 异常处理layout<br>
 * 包括：loading、提示图
 */
public class ExceptionHandlingLayout extends LinearLayout {

    private LinearLayout loadingLayout;
    private LinearLayout promptLayout;

    private ImageView promptImg;
    private TextView promptBtn;
    private TextView promptTextView;
    
    private boolean showLoadingOnlyOne = true;

    public ExceptionHandlingLayout(Context context) {
        this(context, null);
    }

    public ExceptionHandlingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setGravity(Gravity.CENTER);
        // Inflated without a parent, so the XML root's layout params are not applied; the
        // MATCH_PARENT params are supplied in addView below.
        LinearLayout rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.exception_handling_layout, null);

        loadingLayout = (LinearLayout) rootLayout.findViewById(R.id.exception_loading_layout);
        ImageView spaceshipImage = (ImageView) rootLayout.findViewById(R.id.exception_loading_img);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
        // The loading animation starts once here; the show and hide methods only change
        // visibility.
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        
        promptLayout = (LinearLayout) rootLayout.findViewById(R.id.exception_prompt_layout);
        promptImg = (ImageView) rootLayout.findViewById(R.id.exception_prompt_img);
        promptBtn = (TextView) rootLayout.findViewById(R.id.exception_prompt_btn);
        promptTextView = (TextView) rootLayout.findViewById(R.id.exception_prompt_text);

        addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Hidden from the start, so nothing appears until one of the show methods is called.
        hideView();
    }

    private void hideView() {
        setVisibility(GONE);
    }

    private void showView() {
        setVisibility(VISIBLE);
    }
    
    /**
     * True only for VISIBLE; both INVISIBLE and GONE count as not visible.
     */
    public boolean isVisable(){
        return getVisibility()==View.VISIBLE;
    }

    /**
     * 加载成功
     */
    public void loadSuccess() {
        hideView();
    }
    
    public void showLoading() {
        showView();
        loadingLayout.setVisibility(VISIBLE);
        promptLayout.setVisibility(GONE);
        showLoadingOnlyOne = false;
    }
    
    public void showNotNetwork() {
    }

    /**
     * 显示提示图，隐藏btn
     * @param imgRes
     */
    public void showPromptImg(int imgRes) {
        // Shows the prompt image with the button hidden; the prompt text view is not changed here.
        showView();
        loadingLayout.setVisibility(GONE);
        promptLayout.setVisibility(VISIBLE);

        promptImg.setVisibility(VISIBLE);
        promptBtn.setVisibility(GONE);
        promptImg.setImageResource(imgRes);
    }

    /**
     * btnRes becomes the button's background; the button is returned so the caller can set its
     * click handling.
     */
    public TextView showPromptAndBtn(int imgRes, int btnRes) {
        showView();
        loadingLayout.setVisibility(GONE);
        promptLayout.setVisibility(VISIBLE);

        promptImg.setVisibility(VISIBLE);
        promptBtn.setVisibility(VISIBLE);
        promptImg.setImageResource(imgRes);
        promptBtn.setBackgroundResource(btnRes);
        return promptBtn;
    }
}
