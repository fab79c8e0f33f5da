/*
 * Callbacks through which FineInputView hands every user action to its owner.
 */
package com.sytalio.forum.ui.tab_club.gm_input;

/**
 * FineInputView 的操作回调
 */
public interface OnInputListener {
    /**
     * 点击输入框外部
     */
    void onCanceledOnTouchOutside();

    /**
     * 按返回键
     */
    void onBackPressed();

    /**
     * Called when the text field itself is tapped.
     */
    void onClickEditTxt();

    /**
     * 切换表情面板，isShow 为 true 时显示表情
     */
    void onSwitchInputState(boolean isShow);

    /**
     * 切换图片面板，isShow 为 true 时显示图片
     */
    void onSwitchUploadState(boolean isShow);

    void onSwithPager();

    /**
     * Receives the trimmed text, which may be empty.
     */
    void onSendMessage(String msg);

    void onShowAtUser();
}
