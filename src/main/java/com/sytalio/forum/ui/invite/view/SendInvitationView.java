/*
 * Share panel with three buttons that spread an invitation code by chat message, timeline post or
 * SMS. A caller sets the code, an optional child code and the type with setInvitationCode. A
 * button tap records a source number and posts an InviteShareEvent on EventBus. The two chat
 * buttons first check that the client app is installed and recent enough, and that the network is
 * up. Every share method goes through getShareMessage, which builds the long URL from code, type
 * and source, shortens it, and hands the formatted text and short URL to a callback that sends the
 * request.
 */
package com.sytalio.forum.ui.invite.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMNetworkUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.config.UserAPI;
import com.gm.share.WXSdk;
import com.gm.share.WechatUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.event.InviteShareEvent;
import com.sytalio.forum.utils.UrlUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.invite_share_layout)
public class SendInvitationView extends LinearLayout {
    @ViewById
    Button bt_invite_wx, bt_invite_msg, bt_invite_wx_comment;

    Context mContext;
    IWXAPI wxAPI;

    /**
     * Starts empty, so a URL built before setInvitationCode carries an empty invite id rather than
     * null.
     */
    private String mCode = "";
    private String mChildCode;
    private int mType;

    public SendInvitationView(Context context) {
        super(context);
        init(context);
    }

    public SendInvitationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SendInvitationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Takes the shared API handle once; every send and every install check goes through it.
        wxAPI = WXSdk.getInstence().wxAPI;
    }

    public void setInvitationCode(String code, int type) {
        // The one-code form passes an empty child code, which only type 2 URLs use.
        setInvitationCode(code, "", type);
    }

    public void setInvitationCode(String code, String childCode, int type) {
        mCode = code;
        mChildCode = childCode;
        mType = type;
    }

    public interface IGetShareMessage {
        void shareMessage(String text, String url);
    }

    public void getShareMessage(final IGetShareMessage iGetShareMessage) {
        String longUrl = getShareUrl();
        // The share text is built only inside this callback, once the short URL is delivered.
        UrlUtil.LongToShort(mContext, longUrl, new UrlUtil.IGetShortUrl() {

            @Override
            public void getUrl(String surl) {
                // The share_msg format receives the code, a fixed name and the short URL, in that
                // order.
                iGetShareMessage.shareMessage(String.format(ResUtil.getString(R.string.share_msg
                ), mCode, "铃铛宠物", surl), surl);
            }
        });
    }

    private String getShareUrl() {
        String url = UserAPI.getCodeHostUrl();
        // For example, type 1, code abc and source 0 yield host +
        // "/agent?invite_id=abc&source=0&created=" plus the current milliseconds. Type 2 adds
        // agent_info_id, type 3 uses /coupon, and any other type returns the bare host.
        if (mType == 1) {
            url += "/agent?invite_id=" + mCode + "&source=" + source + "&created=" + System.currentTimeMillis();
        } else if (mType == 2) {
            url += "/agent?invite_id=" + mCode + "&agent_info_id=" + mChildCode + "&source=" + source + "&created=" + System.currentTimeMillis();
        } else if (mType == 3) {
            url += "/coupon?invite_id=" + mCode + "&source=" + source + "&created=" + System.currentTimeMillis();
        }
        return url;
    }

    public void shareWX(final boolean isTimeline) {
        getShareMessage(new IGetShareMessage() {

            @Override
            public void shareMessage(String s, String webpageUrl) {
                WXTextObject textObj = new WXTextObject();
                textObj.text = s;

                WXMediaMessage msg = new WXMediaMessage();
                msg.description = s;
                msg.mediaObject = textObj;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("text");
                req.message = msg;
                // isTimeline picks the timeline scene; otherwise the message goes to a one-to-one
                // chat.
                req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                wxAPI.sendReq(req);
            }
        });
    }

    public void shareWXCOMMENT() {
        getShareMessage(new IGetShareMessage() {

            @Override
            public void shareMessage(String s, String webpageUrl) {
                Bitmap source = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_invite_share);
                // The thumbnail is scaled to 150x150 before it is converted to bytes for the
                // message.
                Bitmap bm = Bitmap.createScaledBitmap(source, 150, 150, true);
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = webpageUrl;
                WXMediaMessage msg = new WXMediaMessage();
                msg.thumbData = WechatUtil.bmpToByteArray(bm, true);  // 设置图片
                msg.title = ResUtil.getString(R.string.share_wx_comment_message);
                msg.mediaObject = webpage;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                wxAPI.sendReq(req);
                // The decoded bitmap is released after sending; only the scaled copy was put into
                // the message.
                source.recycle();
            }
        });
    }

    private String buildTransaction(final String type) {
        // Prefixing the type keeps text and webpage transaction ids apart, for example "text"
        // followed by the millisecond time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void shareShortMessage() {
        getShareMessage(new IGetShareMessage() {

            @Override
            public void shareMessage(final String s, String webpageUrl) {
                Uri smsToUri = Uri.parse("smsto:");
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", s);
                // Starting the activity can throw when no app handles smsto, so the failure
                // becomes a toast.
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    GMToastUtil.showToast("调用系统短信服务失败");
                }
            }
        });
    }

    /**
     * 隐藏朋友圈分享
     */
    public void hideWXCOMMENT() {
        // The field is null before the layout is bound, so an early call does nothing.
        if (bt_invite_wx_comment != null) {
            bt_invite_wx_comment.setVisibility(View.GONE);
        }
    }

    /**
     * Each click handler writes this and getShareUrl reads it, so a URL reflects the last tapped
     * button: 0 for chat, 1 for SMS, 2 for timeline.
     */
    private int source;

    @Click
    void bt_invite_wx() {
        source = 0;
        if (isWXAppInstalledAndSupported()) {
            EventBus.getDefault().post(new InviteShareEvent().new WX());
        }
    }

    @Click
    void bt_invite_msg() {
        source = 1;
        // SMS needs no chat client, so no install or network check is made.
        EventBus.getDefault().post(new InviteShareEvent().new Message());
    }

    @Click
    void bt_invite_wx_comment() {
        source = 2;
        if (isWXAppInstalledAndSupported()) {
            EventBus.getDefault().post(new InviteShareEvent().new WXCOMMENT());
        }
    }

    private boolean isWXAppInstalledAndSupported() {
        // The client must be installed and report an API level at least the SDK's. The network
        // check runs only once that passes, and each failure shows its own toast.
        boolean sIsWXAppInstalledAndSupported = wxAPI.isWXAppInstalled() && wxAPI.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT;
        if (!sIsWXAppInstalledAndSupported) {
            GMToastUtil.showToast("请先下载安装微信客户端!");
            return false;
        } else {
            if (!GMNetworkUtil.isConnectedNetwork(mContext)) {
                GMToastUtil.showToast(ResUtil.getString(R.string.error_no_net));
                return false;
            }
        }
        return true;
    }
}
