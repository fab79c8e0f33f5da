/*
 * Callback base for the auth upload views, covering photo choice, upload start, success with the
 * image ids, failure and deletion. Only the start hook and the photo choice have default bodies.
 */
package com.sytalio.forum.ui.auth.view;

import java.util.ArrayList;

/**
 * 认证上传控件的监听：选图、上传开始、上传结果
 */
public abstract class EditImageListener {

    /**
     * 开始选图，second 表示选的是第二张（身份证反面），页面据此记下结果放到哪个位置
     */
    public void onChoosePhoto(boolean second) {
        // The flag is inverted: second=false becomes isAdd=true, the first image; second=true
        // becomes isAdd=false, the second image.
        onImageClick(!second);
    }

    public void onUploadStart() {
    }

    /**
     * 全部上传成功，返回所有图片的id
     */
    public abstract void onUploadSuccess(ArrayList<String> ids);

    public abstract void onUploadFail();

    public abstract void onImageDelete();

    /**
     * @param isAdd true 为第一张图片，false 为第二张
     */
    public abstract void onImageClick(boolean isAdd);
}
