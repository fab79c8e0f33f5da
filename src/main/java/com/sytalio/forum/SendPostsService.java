/*
 * Submits a new post in the background after the compose screen has closed. onStartCommand reads
 * the SendPostsReq extra into mRequestParam and shows a sending notification. It then either
 * uploads the pictures first in MyAsynTask or submits at once; sendData posts the request through
 * Volley. A successful submission clears the saved draft and, through mHandler, shows a toast and
 * broadcasts ACTION_SEND_SUCCESS. Every completion or error of sendData cancels the notification
 * and stops the service.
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
import com.sytalio.forum.data.TieziPreference;
import com.sytalio.forum.uploadfile.PictureCompress;
import com.sytalio.forum.uploadfile.UploadPicture;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.SendPostsReq;
import com.sytalio.forum.volley.entity.UploadPictureReq;
import com.sytalio.forum.volley.entity.UploadPictureResp;

import java.util.ArrayList;
import java.util.List;

public class SendPostsService extends Service {

	private static final String TAG = "SendPostsService";

	/**
	 * Fixed notification id shared by setMood and every cancel call, so each new status replaces
	 * the previous one and a single cancel removes it.
	 */
	private static int MOOD_NOTIFICATIONS = 999;
	private NotificationManager mNotificationManager;

	SendPostsReq mRequestParam = null;
	
	//先上传图片，全部成功后再提交发帖数据
	public class MyAsynTask extends AsyncTask<String, String, String>{
		String fail = "";
		/**
		 * Captures the request when the task is created, so the upload keeps working on that
		 * object even if a later onStartCommand replaces the field.
		 */
		SendPostsReq req = mRequestParam;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Uploads pictures one at a time, compressing each first, and collects the returned
			// ids in list order. The first null or unsuccessful response stops the loop and
			// returns its message, leaving later pictures unsent. Example: with three paths where
			// the second fails, that failure text is returned and aid is never set.
			int size = req.picturePathList.size();
			List<String> aidList = new ArrayList<String>();
			for(int i=0;i<size;i++){
				UploadPictureReq uploadPictureReq = new UploadPictureReq();
				uploadPictureReq.setType(2);
				String imgPath = req.picturePathList.get(i);
				//图片压缩
				PictureCompress.PictureCompressInfo imgInfo = PictureCompress.getCompressImage(imgPath);
                uploadPictureReq.picturePath=imgInfo.picturePath;
                uploadPictureReq.width=imgInfo.width;
                uploadPictureReq.height=imgInfo.height;
				ResponseParam resp = UploadPicture.upload(uploadPictureReq);
				if(resp ==null){
					return "图片上传失败";
				} else{
					if(resp.isReqSuccess()){
						UploadPictureResp param = UploadPictureResp.getData(resp.getStrData());
						aidList.add(param.getId());
					}else{
						return resp.getMessage();
					}
				}
			}
			// Ids are attached only after every upload has succeeded; the caller recognises this
			// case by the literal "success".
			req.aid = aidList;
			return "success";
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the main thread; the field is set back to this task's request because
			// sendData reads mRequestParam, not req.
			if(result.equals("success")){
				//提交发帖请求数据到服务器
				mRequestParam = req;
				sendData();
			}else{
				// After an upload failure the sending notification is removed and the failure text
				// is shown as a toast.
				mNotificationManager.cancel(MOOD_NOTIFICATIONS);
				UtilWidget.showToast(SendPostsService.this, result);
			}
		}
	};
	
	public static final String ACTION_SEND_SUCCESS = "ACTION_SEND_SUCCESS";
	
	public static final String KEY_RequestParam = "KEY_RequestParam";
	
	public static final int MSG_SEND_SUCCESS = 588;
	
	/** 
	 * @描述 接收线程中的消息
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only MSG_SEND_SUCCESS is handled; the Volley success listener sends it, and it leads
			// to the success toast and the ACTION_SEND_SUCCESS broadcast.
			switch (msg.what) {
			case MSG_SEND_SUCCESS:
				UtilWidget.showToast(SendPostsService.this, "发帖成功");
				haveNewsMsg(msg);
				break;

			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		GMLog.i(TAG, "onCreate");
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing extra only logs; in both other branches the sending
		// notification is shown before the work starts.
		if(intent != null){
			mRequestParam = (SendPostsReq) intent.getSerializableExtra(SendPostsService.KEY_RequestParam);
			if(mRequestParam != null){
				// Pictures are uploaded first because their ids must be in the request's aid list
				// before it is submitted.
				if(mRequestParam.havePicture()){
					setMood(R.string.sending);
					//先上传图片
					new MyAsynTask().execute("");					
				}else{
					setMood(R.string.sending);
					//提交发帖请求数据到服务器
					sendData();
				}
				GMLog.i(TAG, "mRequestParam is valued");
			}else{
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

	/** 
	 * @描述 接口实现
	 */
	private final IBinder mBinder = new LocalBinder();

	@Override 
	public IBinder onBind(Intent intent) { 
		// Binding returns a LocalBinder, which gives a caller in the same process direct access to
		// this service instance.
		GMLog.i(TAG, "onBind");
		String toSayid = intent.getStringExtra(KEY_RequestParam);
		GMLog.i(TAG, "onBind() toSayid " + toSayid);
		return mBinder; 
	} 
	/** 
	* 用于实现Binder通信过程 
	*/ 
	public class LocalBinder extends Binder 
	{ 
		SendPostsService getService() { 
			return SendPostsService.this; 
		} 
	} 

	private void haveNewsMsg(Message message) {
		//添加发帖成功的广播消息变量
		Intent intent = new Intent(ACTION_SEND_SUCCESS);
		// The broadcast carries no extras, so receivers learn only that a post succeeded.
		sendBroadcast(intent);
	}
	
	
	/** 
	 * @描述 请求网络数据保存发帖数据到服务器
	 */
	public void sendData() {
		// A new Volley queue is created for each submission.
		RequestQueue mRequestQueue = Volley.newRequestQueue(this);
		
		// The request URL and JSON body both come from RequestParam wrapping the current
		// mRequestParam.
		RequestParam<SendPostsReq> requestParam = new RequestParam<SendPostsReq>();
		requestParam.setData(mRequestParam);
		SytalioStringRequest request = new SytalioStringRequest(requestParam.getUrl(), requestParam.jsonString(), new Response.Listener<ResponseParam>() {
			@Override
			public void onResponse(ResponseParam response) {
				Log.i(TAG, response.toString());
				// Only a successful reply clears TieziPreference; a reply that reports failure
				// shows the server's message and keeps the draft. In both cases the notification
				// is then cancelled and the service stops itself.
				if(response.isReqSuccess()){
					//提交成功清空数据
					setMood(R.string.send_success);
					TieziPreference tieziPreference = new TieziPreference(SendPostsService.this);
					tieziPreference.clearData();
					mHandler.sendEmptyMessage(MSG_SEND_SUCCESS);
				}else{
					UtilWidget.showToast(getApplicationContext(), response.getShowMessage());
				}
				//取消显示进行中状态
				mNotificationManager.cancel(MOOD_NOTIFICATIONS);
				//退出，会调用onDestroy
				stopSelf();
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				//取消显示进行中状态
				mNotificationManager.cancel(MOOD_NOTIFICATIONS);
				// Network and HTTP errors take the same exit: the notification is cancelled, the
				// error details are shown, and the service stops.
				UtilWidget.showToast(getApplicationContext(), ShowVolleyError.showErrorDetail(error));
				//退出，会调用onDestroy
				stopSelf();
			}
		});
		mRequestQueue.add(request);
	}

	private void setMood(int resId) {
		// Uses resId for both the ticker and the content text, with the app name as title, under
		// the fixed id so it replaces any earlier status notification.
		CharSequence text = getText(resId);
		String contentTittle = getString(resId);
		Notification notification = new Notification(R.drawable.ic_launcher, contentTittle,
				System.currentTimeMillis());
		PendingIntent contentIntent = makeMoodIntent();
		notification.setLatestEventInfo(SendPostsService.this, getText(R.string.app_name), text, contentIntent);
		mNotificationManager.notify(MOOD_NOTIFICATIONS, notification);
	}

	private PendingIntent makeMoodIntent() {
		// Wraps an empty Intent with request code 0; FLAG_UPDATE_CURRENT makes every call reuse
		// and update the same PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(this,
				0, new Intent(),
				PendingIntent.FLAG_UPDATE_CURRENT);
		return contentIntent;
	}

}
