/*
 * Wraps a QQ SDK Tencent instance in a lazily created singleton, built from the QQ app id current
 * at first use. Each share overload builds a Bundle with req_type 1, a title and a summary, plus
 * targetUrl and image keys only when present. It then calls the SDK's shareToQQ or shareToQzone.
 * The model overloads take text from the QQ- or QZone-specific getters but read targetUrl and
 * imageUrl fields directly. The string overloads take raw values. Unless the caller supplies its
 * own listener, BaseUiListener turns the SDK's outcome into a ShareResultEvent on EventBus plus a
 * toast.
 */
package com.gm.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.gm.common.context.GlobalContext;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TencentSdk {
    /**
     * Created on the first getInstence call; setQQId after that does not affect tencentAPI.
     */
    static TencentSdk tencentAPISdk;
    public Tencent tencentAPI;
    private Context mContext;

    private TencentSdk(){
        mContext = GlobalContext.getContext();
        tencentAPI = Tencent.createInstance(ShareConfig.TencentConstants.APP_ID, mContext);
    }

    /**
     * @brief : 单例
     */
    public static TencentSdk getInstence() {
        if(tencentAPISdk == null)
            tencentAPISdk = new TencentSdk();
        return tencentAPISdk;
    }

    public void shareToQQ(final Activity context, final ShareParamModel mShareParamModel) {
        // Passing null selects the default BaseUiListener.
        shareToQQ(context, mShareParamModel, null);
    }

    public void shareToQQ(final Activity context, final ShareParamModel mShareParamModel, IUiListener extListener) {
        Bundle params = new Bundle();
        // Every overload sends the same req_type value 1.
        params.putInt("req_type", 1);
        params.putString("title", mShareParamModel.getQQTitle());
        params.putString("summary", mShareParamModel.getQQSummary());
        // Reads the fields directly rather than the getters; null values leave their keys out of
        // the Bundle.
        if (mShareParamModel.targetUrl != null)
            params.putString("targetUrl", mShareParamModel.targetUrl);
        if (mShareParamModel.imageUrl != null)
            params.putString("imageUrl", mShareParamModel.imageUrl);

        // A caller's listener replaces BaseUiListener entirely, so in that case no
        // ShareResultEvent or toast comes from this class.
        if (extListener == null) {
            tencentAPI.shareToQQ(context, params, new BaseUiListener());
        } else {
            tencentAPI.shareToQQ(context, params, extListener);
        }
    }

    public void shareToQzone(final Activity context, final ShareParamModel mShareParamModel) {
        shareToQzone(context, mShareParamModel, null);
    }

    /**
     * Unlike the QQ share, QZone expects its image as a list of urls under the imageUrl key.
     */
    public void shareToQzone(final Activity context, final ShareParamModel mShareParamModel, IUiListener extListener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mShareParamModel.getQZoneTitle());
        params.putString("summary", mShareParamModel.getQZoneSummary());
        if (mShareParamModel.targetUrl != null)
            params.putString("targetUrl", mShareParamModel.targetUrl);

        // The list is added only when GMStrUtil.isValid accepts the url; otherwise the Bundle has
        // no imageUrl key.
        if (GMStrUtil.isValid(mShareParamModel.imageUrl)) {
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(mShareParamModel.imageUrl);
            if (mShareParamModel.imageUrl != null)
                params.putStringArrayList("imageUrl", imageUrls);
        }

        if (extListener == null) {
            tencentAPI.shareToQzone(context, params, new BaseUiListener());
        } else {
            tencentAPI.shareToQzone(context, params, extListener);
        }
    }

    /**
     * Same Bundle as the model version, built from raw strings instead of a ShareParamModel.
     */
    public void shareToQQ(final Activity context, final String title, String summary, String targetUrl, String imageUrl) {
        shareToQQ(context, title, summary, targetUrl, imageUrl, null);
    }

    public void shareToQQ(final Activity context, final String title, String summary, String targetUrl, String imageUrl, IUiListener extListener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        if (targetUrl != null)
            params.putString("targetUrl", targetUrl);
        if (imageUrl != null)
            params.putString("imageUrl", imageUrl);

        if (extListener == null) {
            tencentAPI.shareToQQ(context, params, new BaseUiListener());
        } else {
            tencentAPI.shareToQQ(context, params, extListener);
        }
    }

    public void shareToQzone(final Activity context, final String title, String summary, String targetUrl, String imageUrl) {
        // Wraps the single url in a one-element list. A null url becomes a list holding null,
        // which is still non-null and so is put into the Bundle.
        ArrayList<String> tempImageUrl = new ArrayList<String> ();
        tempImageUrl.add(imageUrl);
        shareToQzone(context, title, summary, targetUrl, tempImageUrl, null);
    }

    public void shareToQzone(final Activity context, final String title, String summary, String targetUrl, ArrayList<String> imageUrl, IUiListener extListener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        if (targetUrl != null)
            params.putString("targetUrl", targetUrl);

        // The list is passed on as given; only a null list is left out.
        if (imageUrl != null)
            params.putStringArrayList("imageUrl", imageUrl);

        if (extListener == null) {
            tencentAPI.shareToQzone(context, params, new BaseUiListener());
        } else {
            tencentAPI.shareToQzone(context, params, extListener);
        }
    }

    /**
     * onComplete posts success whatever the response holds. onError and onCancel both post failure
     * and differ only in their toast.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            EventBus.getDefault().post(new ShareResultEvent(true));
        }

        @Override
        public void onError(UiError e) {
            EventBus.getDefault().post(new ShareResultEvent(false));
            GMToastUtil.showToast("UiError:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            EventBus.getDefault().post(new ShareResultEvent(false));
            GMToastUtil.showToast(R.string.share_cancel);
        }
    }
}
