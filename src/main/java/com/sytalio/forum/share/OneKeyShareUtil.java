/*
 * Presents a share through the ShareSDK one-key share UI and reports share outcomes as toasts. It
 * uses a single lazily built instance bound to the application context. showShare fills an
 * OnekeyShare with a fixed notification, title and title link, plus the caller's text and local
 * image path, and shows it silently. OneKeyShareCallback turns platform complete, error and cancel
 * events into Messages: arg1 is 1, 2 or 3, arg2 is the action code and obj is the platform. It
 * posts them to handler, which shows the matching toast and logs a line built with actionToString.
 */
package com.sytalio.forum.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.sytalio.forum.AppApplication;
import com.sytalio.forum.R;

import java.util.HashMap;

public class OneKeyShareUtil {
	
	/**
	 * The single instance that getInstance builds and returns.
	 */
	static OneKeyShareUtil mOneKeyShareUtil;
	Context mContext;
	
	private OneKeyShareUtil(Context context) {
		this.mContext = context;
	}



	/**
	 * Built on first call from the application context. Later calls return that same instance, so
	 * mContext is always the application context, never a caller's.
	 */
	public static OneKeyShareUtil getInstance(){
		if (mOneKeyShareUtil == null) {
			mOneKeyShareUtil = new OneKeyShareUtil(AppApplication.getAppContext());
		}
		return mOneKeyShareUtil;
	}
	
	
	

	
	
	/** 
     * 自定义一键分享的UI 
     */  
    public void showShare(String shareContent,String imagePath) {  
       
        OnekeyShare oks = new OnekeyShare();  
        // The launcher icon and the app name set the notification that the share UI posts.
        oks.setNotification(R.drawable.ic_launcher, mContext.getString(R.string.app_name));  
        oks.setAddress("");  
        // title标题  
        oks.setTitle(mContext.getString(R.string.share));  
        // titleUrl 标题跳转链接  
        oks.setTitleUrl("http://www.petforum.example");  
        // text是分享文本  
        oks.setText(shareContent);  
        // imagePath是本地的图片路径  
        oks.setImagePath(imagePath);  
        // 是否直接分享（true则直接分享）  
        oks.setSilent(true);  
        // The UI is shown with mContext, which is the application context captured by getInstance.
        oks.show(mContext);  
    }  
      
    /**
     * Listener that moves ShareSDK results onto handler, so the toasts run on handler's thread and
     * not in the callback. The arg1 codes here must match the cases in handleMessage.
     */
    class OneKeyShareCallback implements PlatformActionListener{  
        public void onComplete(Platform plat, int action, HashMap<String, Object> arg2) {  
            Log.i("MyApplication", "*****************onComplete**************");  
            // Code 1 means completed. It matches case 1 in handleMessage.
            Message msg = new Message();  
            msg.arg1 = 1;  
            msg.arg2 = action;  
            msg.obj = plat;  
            handler.sendMessage(msg);  
        }  

        public void onCancel(Platform palt, int action) {  
            Log.i("MyApplication", "*****************onCancel**************");  
            Message msg = new Message();  
            msg.arg1 = 3;  
            msg.arg2 = action;  
            msg.obj = palt;  
            handler.sendMessage(msg);  
        }  

        public void onError(Platform palt, int action, Throwable t) {  
            // The stack trace is printed before the failure is posted as code 2.
            t.printStackTrace();  
            Log.i("MyApplication", "*****************onError**************");  
            Message msg = new Message();  
            msg.arg1 = 2;  
            msg.arg2 = action;  
            msg.obj = palt;  
            handler.sendMessage(msg);  
        }  

    }  
    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * this OneKeyShareUtil.
     */
    protected Handler handler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            // text starts as the action name, and each case prefixes the platform name. For
            // example, arg1 2 and arg2 9 on platform "P" log "P caught error at ACTION_SHARE". Any
            // other arg1 shows no toast and logs only the action name.
            String text = actionToString(msg.arg2);  
            Platform plat =  (Platform) msg.obj;  
            switch (msg.arg1) {  
                case 1: {  
                    // 成功  
                    text = plat.getName() + " completed at " + text;  
                    Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();  
                 
                } break;  
                case 2: {  
                    // 失败  
                    text = plat.getName() + " caught error at " + text;  
                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();  
                } break;  
                case 3: {  
                    // 取消  
                    text = plat.getName() + " canceled at " + text;  
                    Toast.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show(); 
                } break;  
            }  
           Log.i("MyApplication", "*****************" + text);  
        }  
    };  
    /**
     * Maps the action codes listed below to names for logging, and anything else to "UNKNOWN". For
     * example, 9 gives "ACTION_SHARE", while 3 and 4 give "UNKNOWN".
     */
    public static String actionToString(int action) {  
        String text = "UNKNOWN";  
        switch (action) {  
            case 1: {  
                text = "ACTION_AUTHORIZING";  
            } break;  
            case 2: {  
                text = "ACTION_GETTING_FRIEND_LIST";  
            } break;  
            case 6: {  
                text = "ACTION_FOLLOWING_USER";  
            } break;  
            case 5: {  
                text = "ACTION_SENDING_DIRECT_MESSAGE";  
            } break;  
            case 7: {  
                text = "ACTION_TIMELINE";  
            } break;  
            case 8: {  
                text = "ACTION_USER_INFOR";  
            } break;  
            case 9: {  
                text = "ACTION_SHARE";  
            } break;  
        }  
        return text;  
    }  
}
