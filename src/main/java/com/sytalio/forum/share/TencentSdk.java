/*
 * Wraps one shared Tencent SDK client, created with TencentConstants.APP_ID and the application
 * context. Each share method packs title, summary, link and image into a Bundle and hands it to
 * the client for QQ or Qzone. When the caller passes no listener, BaseUiListener reports the
 * outcome as a toast.
 */
package com.sytalio.forum.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sytalio.forum.AppApplication;
import com.sytalio.forum.R;
import com.sytalio.forum.view.UtilWidget;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class TencentSdk {
	private Context mContext;
	public Tencent mTencent;
	
	/**
	 * Lazily created singleton returned by getInstence.
	 */
	static TencentSdk mTencentSdk;

	private TencentSdk() {
		mContext = AppApplication.getAppContext();
		// Built once, so every share call goes through the same client.
		mTencent = Tencent.createInstance(TencentConstants.APP_ID, mContext);
	}
	
	public static TencentSdk getInstence(){
		if (mTencentSdk == null){
			mTencentSdk = new TencentSdk();
		}
		return mTencentSdk;
	}

	/** 分享到 QQ */  
	public void shareToQQ(final Activity activity, final String title, final String summary, final String targetUrl, final String imageUrl) {
		// Passes a null listener, which selects the default toast listener.
		shareToQQ(activity, title, summary, targetUrl, imageUrl, null);
	}
	/** 分享到 QQ */
	public void shareToQQ(final Activity activity, final String title, final String summary, final String targetUrl, final String imageUrl, final IUiListener listener) {
		Bundle params = new Bundle();
		// Both QQ and Qzone requests send the same req_type value.
		params.putInt("req_type", 1);
		params.putString("title", title);// 标题
		params.putString("summary", summary);// 摘要
		// Null link or image is left out of the Bundle instead of being stored as null.
		if (targetUrl != null) {
			params.putString("targetUrl", targetUrl);// 内容地址
		}
		if (imageUrl != null) {
			params.putString("imageUrl", imageUrl);
		}
		if (listener == null) {
			mTencent.shareToQQ(activity, params, new BaseUiListener());//不指定回调
		} else {
			mTencent.shareToQQ(activity, params, listener);//需要指定回调
		}		
	}

	/** 分享到 Qzone */
	public void shareToQzone(final Activity activity, final String title, final String summary, final String targetUrl, final String imageUrl) {
		ArrayList<String> list = new ArrayList<String>();
		// The single URL is wrapped in a list; a null imageUrl becomes a one-element list holding
		// null, so the overload's null check does not drop it.
		list.add(imageUrl);
		shareToQzone(activity, title, summary, targetUrl, list, null);
	}
	/** 分享到 Qzone */
	public void shareToQzone(final Activity activity, final String title, final String summary, final String targetUrl, final ArrayList<String> imageUrl, final IUiListener listener) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);// 标题
		params.putString("summary", summary);// 摘要
		if (targetUrl != null) {
			params.putString("targetUrl", targetUrl);// 内容地址
		}
		if (imageUrl != null) {
			// Qzone gets the images as a string list under the same "imageUrl" key.
			params.putStringArrayList("imageUrl", imageUrl);
		}
		if (listener == null) {
			mTencent.shareToQzone(activity, params, new BaseUiListener());//不指定回调
		} else {
			mTencent.shareToQzone(activity, params, listener);//需要指定回调
		}
	}
	
	/**
	 * Uses the application context for toasts, so it needs no live activity.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			UtilWidget.showToast(mContext, R.string.operation_success);
		}
		@Override
		public void onError(UiError e) {
			// Shows the SDK's errorDetail text.
			UtilWidget.showToast(mContext, "UiError:" + e.errorDetail);
		}
		@Override
		public void onCancel() {
			UtilWidget.showToast(mContext, R.string.cancel);
		}
	}
}
