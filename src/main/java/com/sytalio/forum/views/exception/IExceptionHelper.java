package com.sytalio.forum.views.exception;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 处理异常的帮助类
 */
public interface IExceptionHelper {
    /**
     * 无网 ui控制
     */
    public void showNotNetwork();

    /**
     * 空数据
     */
    public void showNotData();

    /**
     * 只显示图片
     * 
     * @param id drawable id
     */
    public ImageView showExceptionPromptImg(int id);

    /**
     * 显示图片和文字
     * 
     * @param id drawable id
     * @param text info text
     */
    public TextView showExceptionPromptImgAndBtn(int id, String text);

    /**
     * 显示图片、文字和按钮
     * 
     * @param id drawable id
     * @param btnid btn background drawable id
     * @param text info text
     */
    public TextView showExceptionPromptImgAndBtn(int id, int btnid, String text);

    /**
     * 显示文字和按钮
     * 
     * @param id btn text id
     * @param text info text
     */
    public TextView showExceptionPromptContentAndBtnStr(int id, String text);

    /**
     * 设置警告区域的最小高度
     */
    public void setMinContentHeight(int height);

    /**
     * 设置警告区域的Padding
     */
    public void setContentPadding(int left, int top, int right, int bottom);

    /**
     * 得到view，由于外部需要传递到adapter中，所以需要返回view
     */
    public View getView();
}
