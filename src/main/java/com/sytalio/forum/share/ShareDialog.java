/*
 * Shows a bottom-docked panel of share targets and sends the content held in a ShareParamModel to
 * WeChat chat or Moments, Sina Weibo, QQ, Qzone, email or SMS. The constructor registers with the
 * WeChat and Weibo SDKs, setShareParam stores the model and fills its empty fields, and onClick
 * starts the chosen share and closes the dialog. For WeChat and Weibo, the share image is first
 * loaded asynchronously through ImageLoader and the message is built in the load callbacks, with a
 * bundled drawable used when loading fails. setShareParam must be called before any button is
 * tapped, since most share paths read the model without a null check.
 */
package com.sytalio.forum.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sytalio.forum.R;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.share.ShareParamModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class ShareDialog extends Dialog implements android.view.View.OnClickListener {

    private final String TAG = "ShareDialog";
    /**
     * Held as an Activity rather than a plain Context, because it starts the email and SMS
     * activities and is passed to the share SDKs.
     */
    Activity mContext;
    ShareParamModel mShareParamModel;
    /**
     * Created once per dialog; registerApp is called on it again at each Weibo share.
     */
    IWeiboShareAPI mWeiboShareAPI;
    /**
     * Registered with WeChat in the constructor, before any sendReq.
     */
    IWXAPI wxAPI;

    public ShareDialog(Activity context) {
        this(context, R.style.SytalioTheme_ShareDialog);
    }

    public ShareDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;

        // 获得 IWXAPI 对象
        wxAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");

        // 获得mWeiboShareAPI 对象
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, "YOUR_WEIBO_APP_KEY");

        // 设置窗口参数
        Window w = getWindow();
        // Anchors the dialog to the bottom edge. The attributes are applied through
        // onWindowAttributesChanged before the content view exists.
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true); // 外部点击取消
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every share button and the cancel button route their taps to onClick on this dialog.
        setContentView(R.layout.share_dialog);

        // 点击事件
        findViewById(R.id.share_dialog_wechatmoments).setOnClickListener(this);
        findViewById(R.id.share_dialog_wechat).setOnClickListener(this);
        findViewById(R.id.share_dialog_sinaweibo).setOnClickListener(this);
        findViewById(R.id.share_dialog_tencentweibo).setOnClickListener(this);
        findViewById(R.id.share_dialog_qq).setOnClickListener(this);
        findViewById(R.id.share_dialog_qzone).setOnClickListener(this);
        findViewById(R.id.share_dialog_email).setOnClickListener(this);
        findViewById(R.id.share_dialog_shortmessage).setOnClickListener(this);
        findViewById(R.id.share_dialog_cancel).setOnClickListener(this);
    }

    /**
     * Changes the given model in place. Only the target URL, title and image URL get defaults, so
     * the summary and Weibo summary may stay null. For example, a model with title "" and a set
     * URL comes out with the default title and default image URL. A null model is stored as is.
     */
    public void setShareParam(ShareParamModel shareParamModel) {
        mShareParamModel = shareParamModel;
        if (mShareParamModel != null) {
            if (isEmpty(mShareParamModel.getTargetUrl())) {
                mShareParamModel.setTargetUrl("http://app.example");
            }
            if (isEmpty(mShareParamModel.getTitel())) {
                mShareParamModel.setTitel("铃铛-宠物社区");
            }
            if (isEmpty(mShareParamModel.getImageUrl())) {
                mShareParamModel.setImageUrl("http://e.hiphotos.bdimg.com/wisegame/pic/item/aa177f3e6709c93d5c0416cd9c3df8dcd1005411.jpg");
            }
        }
    }

    /**
     * Only null and zero length count as empty, so a title made of spaces is kept.
     */
    private boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Each branch for a known button closes the dialog right after starting its share. The WeChat
     * and Weibo sends happen later, in image-load callbacks, which still reach mContext and the
     * SDK objects through this instance.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_dialog_wechatmoments:// 微信朋友圈
                shareWeChat(true);
                cancel();
                break;
            case R.id.share_dialog_wechat:// 微信
                shareWeChat(false);
                cancel();
                break;
            case R.id.share_dialog_sinaweibo:// 新浪微博
                shareSinaWeibo();
                cancel();
                break;
            case R.id.share_dialog_tencentweibo:// 腾讯微博
                // 不可用
                cancel();
                break;
            case R.id.share_dialog_qq:// QQ
                shareQQ();
                cancel();
                break;
            case R.id.share_dialog_qzone:// qzone
                shareQzone();
                cancel();
                break;
            case R.id.share_dialog_email:// email
                shareEmail();
                cancel();
                break;
            case R.id.share_dialog_shortmessage:// 短信
                shareShortmessage();
                cancel();
                break;
            case R.id.share_dialog_cancel:// 取消
                cancel();
                break;

            default:
                break;
        }
    }

    /**
     * Loads the full-size image. Whether it arrives or fails, the Weibo client's supported API
     * level picks the message form, and a failed load passes null so the bundled drawable is used.
     * If the Weibo app does not support the API, only a toast is shown.
     */
    private void shareSinaWeibo() {
        // 注册到微博客户端
        mWeiboShareAPI.registerApp();

        // 加载图片到bitmap
        ImageLoader.getInstance().loadImage(mShareParamModel.getImageUrl(),new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                    int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
                    // Levels of 10351 and up get a WeiboMultiMessage with separate text and image
                    // objects. Lower levels get a single text object that carries the image as its
                    // thumbnail.
                    if (supportApi >= 10351) {
                        shareSinaWeiboMulti(null);
                    } else {
                        shareWeiboSingle(null);
                    }
                } else {
                    UtilWidget.showToast(mContext, R.string.weibosdk_not_support_api_hint);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                    int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
                    if (supportApi >= 10351) {
                        shareSinaWeiboMulti(loadedImage);
                    } else {
                        shareWeiboSingle(loadedImage);
                    }
                } else {
                    UtilWidget.showToast(mContext,R.string.weibosdk_not_support_api_hint);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * A missing or recycled bitmap is replaced by the bundled drawable, so the message always
     * carries an image.
     */
    private void shareSinaWeiboMulti(Bitmap bitmap) {
        TextObject textObject = new TextObject();
        textObject.title = mShareParamModel.getTitel();
        textObject.text = mShareParamModel.getWeiboSummary();
        ImageObject imageObject = new ImageObject();
        if (bitmap != null && !bitmap.isRecycled()) {
            imageObject.setImageObject(bitmap);
        } else {
            Bitmap localbitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_share_default);
            imageObject.setImageObject(localbitmap);
        }

        // 创建微博分享消息对象
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;
        weiboMessage.imageObject = imageObject;

        // 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(request);
    }

    /**
     * Older clients accept one media object, so the image travels as the text object's thumbnail.
     */
    private void shareWeiboSingle(Bitmap bitmap) {
        TextObject textObject = new TextObject();
        textObject.title = mShareParamModel.getTitel();
        textObject.text = mShareParamModel.getWeiboSummary();
        if (bitmap != null && !bitmap.isRecycled()) {
            textObject.setThumbImage(bitmap);
        } else {
            Bitmap localbitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_share_default);
            textObject.setThumbImage(localbitmap);
        }

        // 创建微博分享消息对象
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = textObject;

        // 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        // 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(request);
    }

    /**
     * The empty recipient array leaves the address to the user. The chooser lets any app that
     * handles ACTION_SEND take the subject and summary.
     */
    private void shareEmail() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        String[] reciver = new String[] {};
        i.putExtra(android.content.Intent.EXTRA_EMAIL, reciver);
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, mShareParamModel.getTitel());
        i.putExtra(android.content.Intent.EXTRA_TEXT, mShareParamModel.getSummary());
        // startActivity throws when no app can handle the intent; the catch turns that into a
        // toast instead of a crash.
        try {
            mContext.startActivity(Intent.createChooser(i, "发送邮件"));
        } catch (Exception e) {
            UtilWidget.showToast(mContext, "调用系统邮件服务失败");
        }
    }

    /**
     * smsto: with no number opens the SMS composer with an empty recipient and the summary as the
     * body. Unlike the other targets, a null model is silently skipped here.
     */
    private void shareShortmessage() {
        if (mShareParamModel != null) {
            Uri smsToUri = Uri.parse("smsto:");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            sendIntent.putExtra("sms_body", mShareParamModel.getSummary());
            try {
                mContext.startActivity(sendIntent);
            } catch (Exception e) {
                UtilWidget.showToast(mContext, "调用系统短信服务失败");
            }
        }
    }

    /**
     * The image is passed on as a URL; nothing is loaded here.
     */
    private void shareQQ() {
        TencentSdk.getInstence().shareToQQ(mContext, mShareParamModel.getTitel(), mShareParamModel.getSummary(), mShareParamModel.getTargetUrl(), mShareParamModel.getImageUrl());
    }

    private void shareQzone() {
        TencentSdk.getInstence().shareToQzone(mContext, mShareParamModel.getTitel(), mShareParamModel.getSummary(), mShareParamModel.getTargetUrl(), mShareParamModel.getImageUrl());
    }

    /**
     * Asks ImageLoader for the image at a 150 × 150 target size, then builds a webpage message
     * pointing at the target URL in either callback. isTimeline picks Moments over a chat session
     * and changes how the title and description are set.
     */
    private void shareWeChat(final boolean isTimeline) {
        GMLog.i(TAG,"shareWeChat, isTimeline"+isTimeline);
        ImageLoader.getInstance().loadImage(mShareParamModel.getImageUrl(), new ImageSize(150, 150), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                GMLog.i(TAG, "shareWeChat:onLoadingStarted imageUri" + imageUri);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                GMLog.i(TAG, "shareWeChat:onLoadingFailed imageUri" + imageUri);
                // On failure, the bundled drawable is used in place of the shared image.
                Bitmap localbitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_share_default);
                WXWebpageObject webpage = new WXWebpageObject();// 初始化一个WXWebpageObject对象,填写url
                webpage.webpageUrl = mShareParamModel.getTargetUrl();// URL
                WXMediaMessage msg = new WXMediaMessage(webpage);// 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                msg.mediaObject = webpage;
                Bitmap thumb = Bitmap.createScaledBitmap(localbitmap, 150, 150, true);// 发送文件大小不能比32k大。
                localbitmap.recycle();
                msg.thumbData = WechatUtil.bmpToByteArray(thumb, true);

                // A Moments post here carries the summary as its title and has no description. A
                // chat message gets the title and description separately.
                if (isTimeline) {
                    msg.title = mShareParamModel.getSummary();
                } else {
                    msg.title = mShareParamModel.getTitel();
                    msg.description = mShareParamModel.getSummary();
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");// transaction字段用于唯一标识一个请求
                req.message = msg;
                req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;// 发送到朋友圈 || 发送到聊天界面
                wxAPI.sendReq(req);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                GMLog.i(TAG, "shareWeChat:onLoadingComplete imageUri" + imageUri);
                WXWebpageObject webpage = new WXWebpageObject(); // 初始化一个WXWebpageObject对象,填写url
                webpage.webpageUrl = mShareParamModel.getTargetUrl();// URL
                WXMediaMessage msg = new WXMediaMessage(webpage);// 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                msg.mediaObject = webpage;
                Bitmap thumb = Bitmap.createScaledBitmap(loadedImage, 150, 150, true);// 发送文件大小不能比32k大。
                // createScaledBitmap returns its source when the size already matches, so the
                // original is recycled only when a new bitmap was made. Otherwise thumb itself
                // would be recycled before it is used.
                if (thumb != loadedImage) {
                    loadedImage.recycle();
                }
                msg.thumbData = WechatUtil.bmpToByteArray(thumb, true);

                if (isTimeline) {
                    // For Moments, the title is used instead when the summary is null or empty.
                    if (mShareParamModel.getSummary() != null && mShareParamModel.getSummary().length() != 0) {
                        msg.title = mShareParamModel.getSummary();
                    } else {
                        msg.title = mShareParamModel.getTitel();
                    }
                } else {
                    msg.title = mShareParamModel.getTitel();
                    msg.description = mShareParamModel.getSummary();
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");// transaction字段用于唯一标识一个请求
                req.message = msg;
                req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;// 发送到朋友圈 || 发送到聊天界面
                wxAPI.sendReq(req);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * Appends the current time in milliseconds to the type; for example, type "webpage" at 12345
     * ms gives "webpage12345". A null type gives just "12345". Two calls in the same millisecond
     * return the same value.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
