/*
 * Posts a diary entry in the background after the activity has finished. onStartCommand takes the
 * SendDiaryReq from the Intent, shows a sending notification, and either uploads the pictures
 * first in MyAsynTask or calls sendData at once. Once every upload succeeds, the task puts the
 * returned ids into the request and calls sendData. sendData posts mRequestParam with Volley; on
 * success it clears the saved draft and, through mHandler, shows a toast and broadcasts
 * ACTION_SEND_SUCCESS. Each send response or error cancels the notification and stops the service.
 */
package com.sytalio.forum;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.sytalio.forum.data.DiaryPreference;
import com.sytalio.forum.uploadfile.PictureCompress;
import com.sytalio.forum.uploadfile.UploadPicture;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.SendDiaryReq;
import com.sytalio.forum.volley.entity.UploadPictureReq;
import com.sytalio.forum.volley.entity.UploadPictureResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 发日志，先上传所有的图片，然后一并发送
 * 
 */
public class SendDiaryService extends Service {

    public final static String TAG = "SendDiaryService";

    /**
     * Extra key under which the activity puts the serialized request; onStartCommand reads it back
     * with getSerializableExtra.
     */
    public static final String KEY_RequestParam = "KEY_RequestParam";

    /**
     * Broadcast with no extras once the server accepts the post.
     */
    public static final String ACTION_SEND_SUCCESS = "ACTION_SEND_SUCCESS";

    private NotificationManager mNotificationManager;

    /**
     * Holds only the latest request. Each start command overwrites it; sendData reads this field
     * at the time it runs, and each upload task keeps the request it was created with.
     */
    SendDiaryReq mRequestParam = null;

    /**
     * Class for clients to access.
     */
    public class LocalBinder extends Binder {
        /**
         * Lets a client bound in the same process reach the running instance.
         */
        SendDiaryService getService() {
            return SendDiaryService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GMLog.i(TAG, "onCreate");
        // 得到NotificationManager引用
        mNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent changes nothing; an Intent without the extra sets mRequestParam to null
        // and only logs.
        if (intent != null) {
            mRequestParam = (SendDiaryReq) intent.getSerializableExtra(KEY_RequestParam);

            if (mRequestParam != null) {
                // Both branches post the same sending notification; with pictures the upload task
                // captures the request now, without them sendData posts it at once.
                if (mRequestParam.havePicture()) {
                    // 设置状态栏内容
                    setMood(R.string.sending);
                    new MyAsynTask().execute("");
                } else {
                    // 设置状态栏内容
                    setMood(R.string.sending);
                    sendData();
                }
                GMLog.i(TAG, "mRequestParam is valued");
            } else {
                GMLog.i(TAG, "mRequestParam is null");
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GMLog.i(TAG, "onDestroy");
    }

    // Unique id to identify the notification.
    private static int MOOD_NOTIFICATIONS = 999;

    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        GMLog.i(TAG, "onBind");
        String toSayid = intent.getStringExtra(KEY_RequestParam);
        GMLog.i(TAG, "onBind() toSayid " + toSayid);
        return mBinder;
    }

    /**
     * Bound to the looper of the thread constructing the service, the main thread, so the toast
     * and broadcast run there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

            case MSG_SEND_SUCCESS:// 消息
                UtilWidget.showToast(SendDiaryService.this, "发帖成功");
                haveNewsMsg(msg);
                break;

            default:
                break;
            }
            super.handleMessage(msg);
        };
    };

    private void haveNewsMsg(Message msg) {
        sendBroadcast(new Intent(ACTION_SEND_SUCCESS));
    }

    public final static int MSG_SEND_SUCCESS = 0x24C;// 发送成功

    /**
     * Posts whatever mRequestParam holds at call time, so callers set it first; a new request
     * queue is made per call.
     */
    public void sendData() {
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);

        RequestParam<SendDiaryReq> request = new RequestParam<SendDiaryReq>();
        request.setData(mRequestParam);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {

                    @Override
                    public void onResponse(ResponseParam response) {
                        Log.i(TAG, response.toString());
                        // On success the sending notification is replaced by a success one, the
                        // draft is cleared and MSG_SEND_SUCCESS is queued; on either outcome the
                        // notification is then cancelled and stopSelf ends the service.
                        if (response.isReqSuccess()) {
                            // 设置状态栏内容
                            /**
                             * 发送成功后，清空保存的日记草稿
                             */
                            setMood(R.string.send_success);
                            DiaryPreference diaryPreference = new DiaryPreference(SendDiaryService.this);
                            diaryPreference.clearData();
                            mHandler.sendEmptyMessage(MSG_SEND_SUCCESS);
                        } else {
                            UtilWidget.showToast(getApplicationContext(), response.getShowMessage());
                        }

                        mNotificationManager.cancel(MOOD_NOTIFICATIONS);
                        stopSelf();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error shows the Volley error detail instead and also
                        // stops the service.
                        mNotificationManager.cancel(MOOD_NOTIFICATIONS);
                        UtilWidget.showToast(getApplicationContext(), ShowVolleyError.showErrorDetail(error));
                        stopSelf();
                    }
                });
        mRequestQueue.add(volleyRequest);
    }

    /**
     * 设置消息内容
     * 
     * @param resId 通知文字的资源id
     */
    private void setMood(int resId) {
        // 定义Notification的各种属性
        CharSequence text = getText(resId);
        // The same string is the ticker text and the notification body, under the app name as
        // title, posted with the fixed id so it replaces any earlier one.
        String contentTitle = getString(resId);
        Notification notification = new Notification(R.drawable.ic_launcher, contentTitle,
                System.currentTimeMillis()); // 第一个参数：通知栏显示图片；第二个参数：状态栏滚动文字；第三个参数：通知显示时间
        notification.setLatestEventInfo(this, getText(R.string.app_name), text, makeMoodIntent());

        mNotificationManager.notify(MOOD_NOTIFICATIONS, notification); // 发送通知
                                                                       // ，id区分同一种通知
    }

    private PendingIntent makeMoodIntent() {
        // The tap action is an empty Intent under request code 0; FLAG_UPDATE_CURRENT makes
        // repeated calls update the one matching PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(),
                PendingIntent.FLAG_UPDATE_CURRENT);
        return contentIntent;
    }

    public class MyAsynTask extends AsyncTask<String, String, String> {

        String fail = "";

        /**
         * Captures the request at construction, so a later start command overwriting mRequestParam
         * does not change which request this task uploads for.
         */
        SendDiaryReq req = mRequestParam;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Uploads run one after another on the background thread, each picture compressed
            // first. The first failure ends the loop and its message becomes the result: with
            // three pictures and the second rejected, the first picture's id is dropped and
            // nothing is posted. Ids keep picture order and reach the request only after all
            // succeed.
            int num = req.picturePathList.size();
            List<String> aidList = new ArrayList<String>();
            for (int i = 0; i < num; i++) { // 将所有的图片上传
                UploadPictureReq uploadPictureReq = new UploadPictureReq();
                uploadPictureReq.setType(4);
                String imgPath = req.picturePathList.get(i);

                PictureCompress.PictureCompressInfo imgInfo = PictureCompress.getCompressImage(imgPath);
                uploadPictureReq.picturePath = imgInfo.picturePath;
                uploadPictureReq.width = imgInfo.width;
                uploadPictureReq.height = imgInfo.height;

                ResponseParam resp = UploadPicture.upload(uploadPictureReq);
                if (resp == null) {
                    return "图片上传失败";
                }

                if (!resp.isReqSuccess()) {
                    return resp.getMessage();// 上传图片失败
                }

                UploadPictureResp param = UploadPictureResp.getData(resp.getStrData());
                aidList.add(param.getId());
            }

            req.setImageUrl(aidList);
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread. The captured request is written back before sendData,
            // because sendData reads the field, not the task's copy.
            if (result.equals("success")) {
                mRequestParam = req;
                sendData();
            } else {
                // 取消状态栏通知
                mNotificationManager.cancel(MOOD_NOTIFICATIONS);
                UtilWidget.showToast(SendDiaryService.this, result);
            }
        }
    }

}
