/*
 * Publishes a post, question or video in the background from the serialized SendPostNewReq in the
 * start intent, posting ProcessEvent updates on the EventBus as it goes. The first ProcessEvent
 * argument is 0 when work starts, 1 after a successful post and 2 on failure paths. Without media
 * the request is posted at once. A video request uploads its thumbnail and file to get video_id.
 * Other requests upload, in one batch, the images that still lack a server id, and put the
 * returned ids into aids at their original positions. sendData filters the message with imgMap,
 * posts, then cancels the status notification and stops the service on success, server failure or
 * network failure. Callbacks capture the request they began with because every start replaces
 * mRequestParam.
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
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.entity.club.SendPostNewReq;
import com.sytalio.forum.entity.club.SendPostResp;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.entity.web.UploadVideoNewReq;
import com.sytalio.forum.event.ProcessEvent;
import com.sytalio.forum.ui.tab_club.util.EditPostUtil;
import com.sytalio.forum.views.PublishToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.linj.utils.VideoThumbUtil;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 发表帖子的service,负责上传图片
 */
public class SendPostsService extends Service {

    private static final String TAG = "SendPostsService";

    /**
     * Extra key under which the serialized SendPostNewReq arrives in the start intent.
     */
    public static final String KEY_RequestParam = "KEY_RequestParam";
    public static final String RELOAD_UPLOAD = "KEY_reloadUpload";
    /**
     * Action sent by haveNewsMsg once the handler receives MSG_SEND_SUCCESS.
     */
    public static final String ACTION_SEND_SUCCESS = "ACTION_SEND_SUCCESS";

    /**
     * The request of the latest start. Each upload and send keeps the request it began with, as a
     * second post may start before the first one is sent.
     */
    SendPostNewReq mRequestParam = null;
    /**
     * The Handler reacts only to this code.
     */
    public static final int MSG_SEND_SUCCESS = 588;

    private NotificationManager mNotificationManager;
    private final IBinder mBinder = new LocalBinder(); // 访问的业务类
    /**
     * Shared by setMood and every cancel, so each status replaces the previous one.
     */
    private static int MOOD_NOTIFICATIONS = 999;

    /**
     * 暴露给客户端的业务类 getService()
     */
    public class LocalBinder extends Binder {
        /**
         * Returns this running instance to clients that bind in the same process.
         */
        SendPostsService getService() {
            return SendPostsService.this;
        }
    }

    /**
     * Reads mRequestParam when the message arrives, so it reports on the latest request, not
     * necessarily the one that produced the message.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SEND_SUCCESS) {
                //发送成功
                EventBus.getDefault().post(new ProcessEvent(1, mRequestParam.id, "",mRequestParam.type,1));
                // The draft check comes first, so a draft question gets the draft toast rather
                // than the question toast.
                if (mRequestParam.is_draft == 1) {
                    GMToastUtil.showToast(SendPostsService.this, getString(R.string.send_post_draft_success));
                } else if (mRequestParam.type == SendPostNewReq.PUBLISH_ASK) {
                        GMToastUtil.showToast(SendPostsService.this,"提问成功，请到\"发现\" -> \"宠友互助\" 中查看更多信息~");
                } else {
                    GMToastUtil.showToast(SendPostsService.this, getString(R.string.send_post_success));
                }

                haveNewsMsg(msg);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Cached for setMood and for the cancels in sendData's callbacks.
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Analytics hook for the start; it does not change the intent.
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        if (intent != null) {
            // Replaces the previous request; uploads already running keep their own reference.
            mRequestParam = (SendPostNewReq) intent.getSerializableExtra(KEY_RequestParam);
            if (mRequestParam != null) {
                // The last argument is the number of media items. Example: three images give
                // ProcessEvent(0, id, "", type, 3). mImageModels must be non-null here.
                EventBus.getDefault().post(new ProcessEvent(0, mRequestParam.id, "",mRequestParam.type,mRequestParam.mImageModels.size()));
                if (mRequestParam.mImageModels.size() > 0) {
                    //上传图片 ，获得aid。视频的话获得video_id，再去发帖
                    if (mRequestParam.type == SendPostNewReq.PUBLISH_VIDOE) {
                        uploadVideofile();
                    } else {
                        uploadFile();
                    }

                } else {
                    // With no media the "sending" notification is shown before posting.
                    setMood(R.string.sending);
                    sendData(mRequestParam);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        String info = intent.getStringExtra(KEY_RequestParam);
        // Every bind receives the same binder.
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
        // Only the action is broadcast, with no extras.
        sendBroadcast(new Intent(ACTION_SEND_SUCCESS));
    }

    /**
     * 上传图片文件（可能N多个）
     */
    private void uploadFile() {
        // orderList holds the aids positions that still need an upload; unReadyPaths holds the
        // matching local paths in the same order.
        ArrayList<Integer> orderList = new ArrayList<>();
        ArrayList<String> unReadyPaths = new ArrayList<>();
        List<ImageModel> list = mRequestParam.mImageModels;
        // This counter is read and decremented only by uploadOneFile; the batch path does not use
        // it.
        atomicInteger.set(list.size());
        int count = 0;
        for (ImageModel imageModel : list) {
            if (!StringUtils.isEmpty(imageModel.id)) {
                // add(index, …) inserts, so the slots line up with the image list only when aids
                // starts empty. Example: models [A with id "7", B without id (p1), C without id
                // (p2)] give aids ["7","-1","-1"], unReadyPaths [p1, p2] and orderList [1, 2].
                mRequestParam.aids.add(count, imageModel.id);
            } else {
                mRequestParam.aids.add(count,"-1");
                unReadyPaths.add(imageModel.url);
                orderList.add(count);
            }
            count++;
        }
        // 还有未上传过的图片时先上传，否则直接发帖
        if (unReadyPaths.size() > 0) {
            httpUploadPhoto(unReadyPaths, orderList);
        } else {
            sendData(mRequestParam);
        }

    }

    /**
     *上传视频
     */
    private void uploadVideofile() {
        // A non-zero video_id counts as already uploaded and is posted as is.
        if (mRequestParam.video_id ==0) {
            List<ImageModel> list = mRequestParam.mImageModels;
            // Each model acts on its own, so a list with several entries starts one send or upload
            // per entry. Example: a single model with id "42" sets video_id to 42 and posts.
            for (ImageModel imageModel : list) {
                if (!StringUtils.isEmpty(imageModel.id)) {
                    mRequestParam.video_id = FormatUtil.str2Int(imageModel.id);
                    sendData(mRequestParam);
                } else {
                    uploadVideo(imageModel.url);
                }
            }
        } else {
            sendData(mRequestParam);
        }
    }


    public void uploadVideo(final String strPath) {
        // Shadows the field so the callbacks keep this request even if a later start replaces it.
        final SendPostNewReq mRequestParam = this.mRequestParam;
        //如果需要生成缩略图
        String thumbPath = mRequestParam.thumbFile;
        // Uses the caller's thumbnail when given; otherwise VideoThumbUtil.saveThumb builds one
        // from the video file.
        if (StringUtils.isEmpty(mRequestParam.thumbFile)) {
            thumbPath = VideoThumbUtil.saveThumb(this, strPath, 100, 1);
        }
        UploadVideoNewReq req = new UploadVideoNewReq();
        req.isbase64 = 0;
        req.type = 2;
        req.duration = mRequestParam.duration;
        // Uploads two files in order, thumbnail then video, in one request.
        GMNetRequest.getInstance().upload(this, req, new String[]{thumbPath, strPath}, new GMApiHandler<UploadResp>() {
            @Override
            public void onGMSuccess(UploadResp result) {
                // A null result still posts, with video_id left as it was.
                if (result != null) {
                    mRequestParam.video_id = FormatUtil.str2Int(result.id);
                }
                sendData(mRequestParam);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onGMFail(ResultModel model) {
                super.onGMFail(model);
                // Reports failure with the server's message; unlike onNetFail it does not call
                // sendFail.
                EventBus.getDefault().post(new ProcessEvent(2, mRequestParam.id, model.message,mRequestParam.type, 1));
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
                EventBus.getDefault().post(new ProcessEvent(2, mRequestParam.id, "网络连接失败，请稍后重试！",mRequestParam.type, 1));
                mRequestParam.sendFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes any progress dialog whatever the outcome.
                GMProgressDialogUtil.cancelProgressDialog();
            }

        });
    }

    /**
     * Path-to-id map passed to filterResult; in this class only uploadOneFile fills it, and the
     * batch upload leaves it untouched.
     */
    private HashMap<String, String> imgMap = new HashMap<String, String>();

    AtomicInteger atomicInteger = new AtomicInteger(0);

    private void httpUploadPhoto(final ArrayList<String> filePaths, final ArrayList<Integer> orderList) {
        // Captured so a later start cannot redirect these callbacks to another request.
        final SendPostNewReq mRequestParam = this.mRequestParam;
        // When CollectionUtil.isListMoreOne accepts the paths they go up in one request; otherwise
        // the post is sent with the placeholders left in aids.
        if (CollectionUtil.isListMoreOne(filePaths)) {
            UploadReq req = new UploadReq();
            req.type = 2;
            GMNetRequest.getInstance().upload(this, req, CollectionUtil.listToArray(filePaths), new GMApiHandler<UploadResp[]>() {
                @Override
                public void onGMSuccess(UploadResp[] result) {
                    if (result != null) {
                        int countUpload = 0;
                        // Result i fills aids slot orderList[i], so the server must return results
                        // in the same order and number as the paths. Continuing the example,
                        // results [r0, r1] turn aids into ["7", r0.id, r1.id].
                        for (UploadResp uploadResp : result) {
                            int order = orderList.get(countUpload);
                            // order is a primitive int, so this removes by index before the new id
                            // is inserted at the same place.
                            mRequestParam.aids.remove(order);
                            mRequestParam.aids.add(order, uploadResp.id);
                            countUpload += 1;
                        }
                    }
                    // A null result still posts, leaving the "-1" placeholders in aids.
                    sendData(mRequestParam);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    super.onFailure(statusCode, headers, errorResponse, e);
                    // Failure reports the number of files in the batch; the request is not posted
                    // and the service is not stopped here.
                    EventBus.getDefault().post(new ProcessEvent(2, mRequestParam.id,  "" ,mRequestParam.type, filePaths.size()));
                    GMProgressDialogUtil.cancelProgressDialog();
                }

                @Override
                public void onNetFail(ResultModel model) {
                    super.onNetFail(model);
                    EventBus.getDefault().post(new ProcessEvent(2, mRequestParam.id, "网络连接失败，请稍后重试！",mRequestParam.type, filePaths.size()));
                    GMProgressDialogUtil.cancelProgressDialog();
                }
            });

        } else {
            sendData(mRequestParam);
        }

    }

    // 上传单张图片
    public void uploadOneFile(final String path, final int index) {
        final SendPostNewReq mRequestParam = this.mRequestParam;
        UploadReq req = new UploadReq();
        req.type = 2;
        GMNetRequest.getInstance().upload(this, req, path, new GMApiHandler<UploadResp[]>() {
            @Override
            public void onGMSuccess(UploadResp[] result) {
                String id = "";
                if (result.length > 0) {
                    // An empty result is stored as an empty id and still counts down.
                    id = result[0].id;
                }
                imgMap.put(path, id);
                mRequestParam.aids.add(index, id);
                atomicInteger.decrementAndGet();
                sendData(mRequestParam);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                // Failure marks the request failed but leaves the counter as it is.
                mRequestParam.sendFail();
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
                mRequestParam.sendFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Reads the service-wide counter, which uploadFile sets for the latest request.
                if (atomicInteger.get() == 0) {
                    sendData(mRequestParam);
                }
            }
        });
    }

    /**
     * 发帖
     */
    public void sendData(final SendPostNewReq mRequestParam) {
        // Rewrites the message using imgMap before posting; the result goes in resultMsg and
        // message stays as it is.
        mRequestParam.resultMsg = EditPostUtil.filterResult(mRequestParam.message, imgMap);
        GMNetRequest.getInstance().post(this, mRequestParam, new GMApiHandler<SendPostResp>() {

            @Override
            public void onGMSuccess(SendPostResp result) {
                // Success event with a count of 1, sent before the award toast and analytics.
                EventBus.getDefault().post(new ProcessEvent(1, mRequestParam.id, "",mRequestParam.type,1));

                // 提示帖子发布成功弹出框
                PublishToast.showPublishAwardToast(GlobalContext.getContext(), result.award,
                        result.integral, mRequestParam.is_draft, mRequestParam.type);

                //统计新发表帖子数量
                AnalysisUtil.onEvent(SendPostsService.this, "PUBLISH_TOPIC_CLICK_COUNT", ResUtil.getString(R.string.umeng_type_post));

                // The success status is shown and then cancelled on the same id right after.
                setMood(R.string.send_success);
                // Success is recorded on the captured request, not on mRequestParam.
                mRequestParam.sendSuccess();
                // 取消通知
                mNotificationManager.cancel(MOOD_NOTIFICATIONS);
                // 如果你启动的service 在执行一个后台线程，你需要调用stopSelf()来停止 service.  
                SendPostsService.this.stopSelf();
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Server failure: cancels the status and stops the service, then marks the request
                // failed and reports the server message.
                super.onGMFail(model);
                // 取消通知
                mNotificationManager.cancel(MOOD_NOTIFICATIONS);
                // 如果你启动的service 在执行一个后台线程，你需要调用stopSelf()来停止 service.
                SendPostsService.this.stopSelf();
                mRequestParam.sendFail();
                EventBus.getDefault().post(new ProcessEvent(2, mRequestParam.id, model.message,mRequestParam.type, 1));
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
                // Network failure reports a fixed message first, then cancels, stops and marks the
                // request failed.
                EventBus.getDefault().post(new ProcessEvent(2, mRequestParam.id, "网络连接失败，请稍后重试！",mRequestParam.type, 1));
                // 取消通知
                mNotificationManager.cancel(MOOD_NOTIFICATIONS);
                // 如果你启动的service 在执行一个后台线程，你需要调用stopSelf()来停止 service.
                SendPostsService.this.stopSelf();
                mRequestParam.sendFail();
            }
        });
    }

    /**
     * The ticker keeps any styling from getText; the content is plain text from getString.
     * Auto-cancel clears it on tap.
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
     * Wraps an empty Intent with request code 0; FLAG_UPDATE_CURRENT reuses and updates the same
     * PendingIntent on each call.
     */
    private PendingIntent makeMoodIntent() {
        Intent i = new Intent();
        VdsAgent.onPendingIntentGetActivityShortBefore(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetActivityShortAfter(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT, contentIntent);
        return contentIntent;
    }
}
