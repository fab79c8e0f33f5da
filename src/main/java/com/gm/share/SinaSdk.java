/*
 * Wraps the Weibo share API in a lazily created singleton, registered with the Weibo app key that
 * is current when it is first built. shareSinaWeibo first loads the model's image asynchronously
 * with Universal Image Loader. Once the load finishes or fails, share checks which API level the
 * installed Weibo client supports. It then sends a multi-message request (text plus full image) or
 * a single-message request (text with thumbnail). Both paths fall back to a bundled default
 * drawable when no usable bitmap exists. The client's answer comes back through WBShareActivity,
 * not through this class.
 */
package com.gm.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class SinaSdk {
    /**
     * Built on the first getInstence call and kept for the process; later key changes do not reach
     * sinaAPI.
     */
    static SinaSdk sSinaSdk;
    public IWeiboShareAPI sinaAPI;
    private Context mContext;

    private SinaSdk(){
        // Uses the process-wide context from GlobalContext, not a caller's Activity.
        mContext = GlobalContext.getContext();
        sinaAPI = WeiboShareSDK.createWeiboAPI(mContext, ShareConfig.SinaConstants.APP_KEY);
        // Registration happens once, in the constructor, since the instance is reused.
        sinaAPI.registerApp();
    }

    /**
     * @brief : 单例
     */
    public static SinaSdk getInstence() {
        if(sSinaSdk == null)
            sSinaSdk = new SinaSdk();
        return sSinaSdk;
    }

    /**
     * 分享到新浪微博
     */
    public void shareSinaWeibo(final Activity mContext, final ShareParamModel mShareParamModel) {
        // The share runs only from the failed or completed callbacks, so a cancelled load sends
        // nothing. Both callbacks may fire after the dialog is already gone, which is why the
        // Activity is captured as a final parameter.
        ImageLoader.getInstance().loadImage(mShareParamModel.getImageUrl(), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                // A failed download still shares, with a null bitmap that the builders replace
                // with the default drawable.
                share(mContext, mShareParamModel, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                share(mContext, mShareParamModel, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    private void share(Activity context, ShareParamModel mShareParamModel, Bitmap loadedImage) {
        // When the installed Weibo client cannot take share requests, only a toast is shown and no
        // request is sent.
        if (sinaAPI.isWeiboAppSupportAPI()) {
            int supportApi = sinaAPI.getWeiboAppSupportAPI();
            // 新版客户端支持多消息分享
            if (supportApi >= 10351) {
                shareSinaWeiboMulti(context, mShareParamModel, loadedImage);
            } else {
                shareWeiboSingle(context, mShareParamModel, loadedImage);
            }
        } else {
            GMToastUtil.showToast(R.string.weibosdk_not_support_api_hint);
        }
    }

    private void shareSinaWeiboMulti(Activity mContext, ShareParamModel mShareParamModel, Bitmap loadedImage) {
        TextObject textObject = new TextObject();
        textObject.title = mShareParamModel.getWBTitle();
        textObject.text = mShareParamModel.getWBSummary();

        ImageObject imageObject = new ImageObject();
        // A null or recycled bitmap cannot be sent, so the default drawable is decoded from
        // resources instead.
        if (loadedImage != null && !loadedImage.isRecycled()) {
            imageObject.setImageObject(loadedImage);
        } else {
            imageObject.setImageObject(BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.ic_share_default));
        }
        // 初始化从第三方到微博的消息请求
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;
        weiboMessage.imageObject = imageObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds, as text, identifies this request.
        request.transaction = String.valueOf(System.currentTimeMillis());

        request.multiMessage = weiboMessage;
        sinaAPI.sendRequest(mContext, request);
        LogUtil.e("Weibo");
    }

    /**
     * The single-message format carries only one media object, so the image travels as the text
     * object's thumbnail.
     */
    private void shareWeiboSingle(Activity mContext, ShareParamModel mShareParamModel, Bitmap loadedImage) {
        TextObject textObject = new TextObject();
        textObject.title = mShareParamModel.getWBTitle();
        textObject.text = mShareParamModel.getWBSummary();

        if (loadedImage != null && !loadedImage.isRecycled()) {
            textObject.setThumbImage(loadedImage);
        } else {
            textObject.setThumbImage(BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.ic_share_default));
        }

        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = textObject;
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        sinaAPI.sendRequest(mContext, request);
    }
}
