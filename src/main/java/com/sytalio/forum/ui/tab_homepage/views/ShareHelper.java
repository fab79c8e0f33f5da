/*
 * Opens a ReportShareDialog, made once per helper for the given activity, with the share data of a
 * diary or a video. Each call sets the dialog's share model before showing it, so one dialog is
 * reused for every item.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.app.Activity;

import com.sytalio.forum.entity.homepage.DiaryModel;
import com.sytalio.forum.entity.homepage.VideoModel;
import com.sytalio.forum.ui.tab_find.view.ReportShareDialog;

/**
 * 首页条目的分享：用日记或视频的分享数据打开分享弹框
 */
public class ShareHelper {

    private ReportShareDialog dialog;

    public ShareHelper(Activity activity) {
        dialog = new ReportShareDialog(activity);
    }

    /**
     * 分享日记
     */
    public void share(DiaryModel diary) {
        dialog.setShareModel(diary.getShare());
        dialog.show();
    }

    /**
     * 分享视频
     */
    public void share(VideoModel video) {
        dialog.setShareModel(video.getShare());
        dialog.show();
    }
}
