/*
 * Publishes a club post in the background from the SendPostReq passed in the start intent. With no
 * pictures it shows a "sending" notification and posts at once; otherwise it uploads every picture
 * path. Each successful upload records the returned id and url in maps and a list shared across
 * requests, appends the id to the request's aid list and counts down a per-batch AtomicInteger.
 * The upload that finishes with the counter at zero starts the post. Posting rewrites the message
 * through EditPostUtil.filterResult with the path-to-id map. On success, server failure or network
 * failure it cancels the notification, stops the service and reports the outcome on the request.
 */
package com.sytalio.forum.ui.tab_club;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.entity.club.SendPostNewReq;
import com.sytalio.forum.entity.club.SendPostReq;
import com.sytalio.forum.entity.club.SendPostResp;
import com.sytalio.forum.entity.upload.UploadImg;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.ui.tab_club.util.EditPostUtil;
import com.sytalio.forum.views.PublishToast;
import com.growingio.android.sdk.autoburry.VdsAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 发表帖子的service,负责上传图片，发帖
 */
public class SendContentPostsService extends Service {

    private static final String TAG = "SendContentPostsService";

    /**
     * Extra key under which the serialized SendPostReq arrives in the start intent.
     */
    public static final String KEY_RequestParam = "KEY_RequestParam_send";
    public static final String ACTION_SEND_SUCCESS = "ACTION_SEND_SUCCESS";

    /**
     * Holds the request from the latest start only; callbacks keep their own copy of the
     * reference.
     */
    SendPostReq mRequestParam = null;
    /**
     * The Handler acts only on this code, which then shows the success toast and sends the
     * ACTION_SEND_SUCCESS broadcast.
     */
    public static final int MSG_SEND_SUCCESS = 588;

    private NotificationManager mNotificationManager;
    private final IBinder mBinder = new LocalBinder(); // 访问的业务类
    /**
     * One notification id serves setMood and every cancel, so each new status replaces the last
     * one.
     */
    private static int MOOD_NOTIFICATIONS = 999;

    /**
     * 暴露给客户端的业务类 getService()
     */
    public class LocalBinder extends Binder {
        /**
         * Hands in-process clients that bind through onBind this running instance.
         */
        SendContentPostsService getService() {
            return SendContentPostsService.this;
        }
    }

    /**
     * Created with the no-argument constructor while the service is being built, so it runs on the
     * main thread's Looper.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Any other message code goes straight to default handling.
            if (msg.what == MSG_SEND_SUCCESS) {
                GMToastUtil.showToast(SendContentPostsService.this, getString(R.string.send_post_success));
                haveNewsMsg(msg);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Cached for setMood and for the cancels in the send callbacks.
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        // A restart with a null intent, or an intent without the extra, starts no work.
        if (intent != null) {
            // Each start replaces mRequestParam; uploads and sends already running keep the request
            // they were started for.
            mRequestParam = (SendPostReq) intent.getSerializableExtra(KEY_RequestParam);
            if (mRequestParam != null) {
                // Runs before havePicture and before uploadFile reads picturePathList.
                mRequestParam.initImages();
                if (mRequestParam.havePicture()) {
                    LogUtil.d("[whx]--havePic--" + mRequestParam.picturePathList);
                    //上传图片 ，获得aid,再去发帖
                    uploadFile();

                } else {
                    // Only this path shows the "sending" notification; the picture path shows none
                    // until the post succeeds.
                    LogUtil.d("[whx]--noHavePic---");
                    setMood(R.string.sending);
                    sendData();
                }
            }
        }
        // Whatever the outcome, the start mode is left to the base class.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        String info = intent.getStringExtra(KEY_RequestParam);
        // Every bind gets the same binder instance.
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 接收到新消息
     */
    private void haveNewsMsg(Message msg) {
        // The broadcast carries only the action and no extras.
        sendBroadcast(new Intent(ACTION_SEND_SUCCESS));
    }

    /**
     * 上传图片文件（可能N多个）
     */
    private void uploadFile() {
        // An empty list starts no upload, so nothing reaches sendData for this request.
        ArrayList<String> list = mRequestParam.picturePathList;
        // A new counter per batch keeps an earlier batch's uploads counting on their own instance.
        atomicInteger = new AtomicInteger(list.size());
        for (String s : list) {
            uploadOneFile(s);
        }
    }

    /**
     * 设置图片地址
     */
    public void setImgUrlList() {

        // Copies the request's imageModels into imgUrlList, using each model's url as both path
        // and url.
        LogUtil.d("[whx]--imagecount--" + mRequestParam.imageModels.size() + "----end");
        if (mRequestParam.imageModels.size() > 0) {
            LogUtil.d("[whx]---1");
            UploadImg uploadImg;
            for (ImageModel mImageModel : mRequestParam.imageModels) {
                LogUtil.d("[whx]---1" + "---" + mImageModel.id + "---end");
                uploadImg = new UploadImg();
                uploadImg.id = mImageModel.id;
                uploadImg.path = mImageModel.url;
                uploadImg.url = mImageModel.url;
                imgUrlList.add(uploadImg);
            }
        }
    }

    /**
     * Maps local path to returned url; it is shared by every request for the life of the service.
     */
    private HashMap<String, String> imgUrlMap = new HashMap<String, String>();
    private ArrayList<UploadImg> imgUrlList = new ArrayList<UploadImg>();
    /**
     * Maps local path to the uploaded id; sendData passes it to filterResult, so entries from
     * earlier posts are still present.
     */
    private HashMap<String, String> imgMap = new HashMap<String, String>();

    AtomicInteger atomicInteger = new AtomicInteger(0);

    // 上传图片
    public void uploadOneFile(final String path) {
        // Captured so the callbacks finish this batch even if a later start replaces mRequestParam
        // and atomicInteger.
        final SendPostReq request = mRequestParam;
        final AtomicInteger counter = atomicInteger;
        UploadReq req = new UploadReq();
        req.type = 2;
        GMNetRequest.getInstance().upload(this, req, path, new GMApiHandler<UploadResp[]>() {
            @Override
            public void onGMSuccess(UploadResp[] result) {
                // An empty result still records an empty id and url and still counts down.
                String id = "";
                String url = "";
                if (result.length > 0) {
                    id = result[0].id;
                    url = result[0].url;
                }
                imgMap.put(path, id);
                imgUrlMap.put(path, url);
                UploadImg uploadImg = new UploadImg();
                uploadImg.id = id;
                uploadImg.path = path;
                uploadImg.url = url;
                imgUrlList.add(uploadImg);
                // Ids are appended as uploads complete, so with two pictures where the second
                // finishes first the aid list is [id2, id1].
                request.aid.add(id);
                // Only success counts down; after a failure the counter stays above zero and this
                // batch never reaches sendData.
                counter.decrementAndGet();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                request.sendFail();
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
                request.sendFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Whichever onFinish reads zero posts the request. Example: with 3 pictures the
                // counter goes 3→2→1→0 on three successes.
                if (counter.get() == 0)
                    sendData(request);
            }
        });
    }

    /**
     * 发帖
     */
    public void sendData() {
        // Posts whatever request the latest start stored.
        sendData(mRequestParam);
    }

    private void sendData(final SendPostReq req) {
        // On the no-picture path imgMap holds only ids from earlier batches.
        req.resultMsg = EditPostUtil.filterResult(req.message, imgMap);
        GMNetRequest.getInstance().post(this, req, new GMApiHandler<SendPostResp>() {

            @Override
            public void onGMSuccess(SendPostResp result) {
                // 提示帖子发布成功弹出框
                PublishToast.showPublishAwardToast(GlobalContext.getContext(), result.award,
                        result.integral, req.is_draft, SendPostNewReq.PUBLISH_THREAD);

                //统计新发表帖子数量
                AnalysisUtil.onEvent(SendContentPostsService.this, "PUBLISH_TOPIC_CLICK_COUNT", ResUtil.getString(R.string.umeng_type_post));

                // The success status is posted and then cancelled on the same id just after.
                setMood(R.string.send_success);
                req.sendSuccess();
                // 取消通知
                mNotificationManager.cancel(MOOD_NOTIFICATIONS);
                // 如果你启动的service 在执行一个后台线程，你需要调用stopSelf()来停止 service.  
                SendContentPostsService.this.stopSelf();
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Server-side rejection: cancels the status, stops the service, then marks the
                // request failed.
                super.onGMFail(model);
                // 取消通知
                mNotificationManager.cancel(MOOD_NOTIFICATIONS);
                // 如果你启动的service 在执行一个后台线程，你需要调用stopSelf()来停止 service.  
                SendContentPostsService.this.stopSelf();
                req.sendFail();
            }

            @Override
            public void onNetFail(ResultModel model) {
                // Network failure follows the same cancel, stop, fail order as a server failure.
                super.onNetFail(model);

                // 取消通知
                mNotificationManager.cancel(MOOD_NOTIFICATIONS);
                // 如果你启动的service 在执行一个后台线程，你需要调用stopSelf()来停止 service.  
                SendContentPostsService.this.stopSelf();
                req.sendFail();
            }
        });
    }

    /**
     * The ticker uses getText, which keeps any styling; the content text uses getString, which is
     * plain. Auto-cancel removes the notification when it is tapped.
     */
    private void setMood(int resID) {
        CharSequence tickerText = getText(resID);
        CharSequence contentText = getString(resID);
        Notification notification = new NotificationCompat.Builder(this).setContentIntent(makeMoodIntent())
                .setSmallIcon(R.drawable.push_launcher).setTicker(tickerText).setWhen(System.currentTimeMillis())
                .setAutoCancel(true).setContentTitle(getText(R.string.app_name)).setContentText(contentText).build();
        mNotificationManager.notify(MOOD_NOTIFICATIONS, notification);
        VdsAgent.onNotify(mNotificationManager, MOOD_NOTIFICATIONS, notification);
    }

    /**
     * Wraps an empty Intent with request code 0; FLAG_UPDATE_CURRENT makes every call reuse and
     * update the same PendingIntent.
     */
    private PendingIntent makeMoodIntent() {
        Intent i = new Intent();
        // The VdsAgent calls bracket getActivity for the analytics SDK and leave the returned
        // PendingIntent unchanged.
        VdsAgent.onPendingIntentGetActivityShortBefore(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetActivityShortAfter(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT, contentIntent);
        return contentIntent;
    }
}
