/*
 * Lets a web page ask the app to pick media and get back upload results. onGMParamHandle reads the
 * request model, stores the upload URL in the shared url field and opens the photo picker for
 * image requests, while video requests only show a toast. uploadImage or uploadVideo later posts
 * the chosen files to that stored url. handleCallBack(UploadResp[]) then turns the server replies
 * into a JSON array and hands it to the base handler's string callback. An upload should follow an
 * image request, because url stays null until onGMParamHandle sets it.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.CollectionUtil;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.h5.H5SelectMediaModel;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.entity.web.UploadImageReq;
import com.sytalio.forum.entity.web.UploadVideoReq;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择图片，并上传
 */

public class SelectMediaHandler extends GMH5BaseHandler<H5SelectMediaModel> {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * Last requested media kind: it is 0 until an image request sets it to TYPE_IMAGE, and nothing
     * here sets TYPE_VIDEO.
     */
    public int type = 0;

    /**
     * Upload target read by both upload methods. It is the model's url, or the default v2 upload
     * address when that is empty.
     */
    public String url;

    public SelectMediaHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5SelectMediaModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5SelectMediaModel model) {
        if(model == null) {
            return false;
        }
        url = model.url;
        if(model.type == TYPE_IMAGE) { // 打开图片
            type = TYPE_IMAGE;
            // An empty URL falls back to the "v2" host followed by "/upload".
            if(GMStrUtil.isEmpty(url)) {
                url = LDRequestAPI.getHostWithVersion("v2") + "/upload";
            }

            // Clamps the limit so at least one photo can be picked: a maxCount of 0 or -3 becomes
            // 1, and 9 stays 9.
            int maxCount = Math.max(1, model.maxCount);
            SelectedPhotoActivity.launch(activity,
                    PublishType.PHOTO,
                    maxCount, // 最大个数
                    10);
            return false;
        } else if (model.type == TYPE_VIDEO) { // 打开视频
            GMToastUtil.showToast("APP 暂不支持！");
            return true;
        }

        return false;
    }

    /* 上传图片 */
    public void uploadImage(ArrayList<String> chosen) {
        // A null or empty selection only shows a retry toast, and no request is sent.
        if (CollectionUtil.isEmpty(chosen)) {
            GMToastUtil.showToast("图片选择错误，请重新选择");
            return;
        }

        UploadImageReq req = new UploadImageReq();
        req.setURL(url);
        // The callback shows the progress dialog on start, forwards the parsed replies on success
        // and cancels the dialog on finish.
        req.upload(activity, CollectionUtil.listToArray(chosen), new GMApiHandler<UploadResp[]>() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(activity);
            }

            @Override
            public void onGMSuccess(UploadResp[] obj) {
                SelectMediaHandler.this.handleCallBack(obj);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /* 上传视频 */
    public void uploadVideo(String chosed) {
        UploadVideoReq req = new UploadVideoReq();
        req.setURL(url);
        // On success the replies go to the same handleCallBack as images; this onFinish leaves the
        // dialog open, so handleCallBack's cancel is the only one on this path.
        req.upload(activity, chosed, new GMApiHandler<UploadResp[]>() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(activity);
            }

            @Override
            public void onGMSuccess(UploadResp[] obj) {
                SelectMediaHandler.this.handleCallBack(obj);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Builds one {"id","url"} object per reply, so two replies give a two-element array. If
     * building throws, the stack trace is printed and the elements added so far are still sent.
     */
    public void handleCallBack(UploadResp[] resps) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (UploadResp p : resps) {
                JSONObject o = new JSONObject();
                o.put("id", p.id);
                o.put("url", p.url);
                jsonArray.put(o);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Sends the array's string form through the inherited string handleCallBack, then closes
        // the progress dialog.
        this.handleCallBack(jsonArray.toString());
        GMProgressDialogUtil.cancelProgressDialog();
    }

    @Override
    public String getHandledUrlHost() {
        // Host key this handler reports to the base class.
        return "upload";
    }
}
