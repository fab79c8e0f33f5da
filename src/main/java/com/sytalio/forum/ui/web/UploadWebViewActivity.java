/*
 * Web page host that lets H5 pages pick and upload media. initBaseConfig registers a
 * SelectMediaHandler, whose type field decides what happens when the photo picker posts a
 * SelectedPhotoEvent: images upload at once, while a video is first handed to
 * VideoProcessingActivity, and a later CompressVideoEvent uploads the first resulting file. The
 * onEvent methods are event subscribers, and a GMCallServiceEvent is forwarded to
 * UserOrderDoUtil.callService.
 */
package com.sytalio.forum.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.CollectionUtil;
import com.gm.hybird.base.HyBirdChromeClient;
import com.gm.lib.hybrid.GMBaseWebViewActivity;
import com.gm.lib.hybrid.event.GMCallServiceEvent;
import com.gm.lib.utils.GMToastUtil;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.sytalio.forum.event.CompressVideoEvent;
import com.sytalio.forum.ui.order.UserOrderDoUtil;
import com.sytalio.forum.ui.tab_publish.VideoProcessingActivity;
import com.sytalio.forum.ui.web.impl.SelectMediaHandler;
import com.sytalio.forum.ui.web.upload.UploadWebChromeClient;

import java.util.ArrayList;

public class UploadWebViewActivity extends GMBaseWebViewActivity {
    protected UploadWebChromeClient hyBirdChromeClient;
    /**
     * Created in initBaseConfig and null before that, which is why onEvent and uploadVideo check
     * it first.
     */
    SelectMediaHandler selectMediaHandler;

    @Override
    public HyBirdChromeClient getChromeClient(Activity activity) {
        // Kept in a field as well as returned so the concrete UploadWebChromeClient type stays
        // reachable from this activity and subclasses.
        hyBirdChromeClient = new UploadWebChromeClient(activity);
        return hyBirdChromeClient;
    }

    @Override
    public void initBaseConfig(WebView webView) {
        super.initBaseConfig(webView);
        setHybridVersion("2.2");
        //add handler
        selectMediaHandler = new SelectMediaHandler(this, webView);
        setHandlers(selectMediaHandler);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(SelectedPhotoEvent event) {

        // Only picks tagged with fromType 10 belong to this page; selections made for other
        // screens are ignored.
        if (selectMediaHandler != null && event.fromType == 10) {

            // A video must be compressed before upload. Images upload directly. Any other type is
            // dropped.
            if (selectMediaHandler.type == SelectMediaHandler.TYPE_VIDEO) {
                compress(event.selectedPaths);
            } else if (selectMediaHandler.type == SelectMediaHandler.TYPE_IMAGE) {
                selectMediaHandler.uploadImage(event.selectedPaths);
            }
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(CompressVideoEvent event) {

        // Only the first path of the compressed result is uploaded.
        uploadVideo(event.filePath.get(0));
    }

    public void compress(ArrayList<String> selectedPaths) {
        // Guards the get(0) below; on an empty selection the user is asked to pick again and
        // nothing launches.
        if (CollectionUtil.isEmpty(selectedPaths)) {
            GMToastUtil.showToast("视频选择错误，请重新选择");
            return;
        }
        // Only the first selected video is processed; the trailing 1 is passed through to
        // VideoProcessingActivity as is.
        VideoProcessingActivity.launch(mContext, selectedPaths.get(0), 1);
    }

    public void uploadVideo(String path) {
        if (selectMediaHandler != null) {
            selectMediaHandler.uploadVideo(path);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(GMCallServiceEvent event) {
        UserOrderDoUtil.callService(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
