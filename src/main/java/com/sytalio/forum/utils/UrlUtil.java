package com.sytalio.forum.utils;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.sytalio.forum.entity.invite.AgentMakeShortReq;
import com.sytalio.forum.entity.invite.AgentMakeShortResp;

/**
 * Asks the server to shorten a link and passes the result to a callback. A server error and a
 * network failure both pass back the original link instead.
 */
public class UrlUtil {

    /**
     * 长链接转短链接<br/>
     * 请求失败时回调原链接
     */
    public static void LongToShort(final Context context, final String longUrl, final IGetShortUrl iGetShortUrl) {
        AgentMakeShortReq req = new AgentMakeShortReq();
        req.link = longUrl;
        // A progress dialog is shown in onStart and cancelled in onFinish, so it covers the whole
        // request.
        req.httpData(context, new GMApiHandler<AgentMakeShortResp>() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(context);
            }

            @Override
            public void onGMSuccess(AgentMakeShortResp resp) {
                // On success, the callback receives the shortened link from the response.
                iGetShortUrl.getUrl(resp.link);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                iGetShortUrl.getUrl(longUrl);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                iGetShortUrl.getUrl(longUrl);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * Receives either the short link or, after a failure, the unchanged long one.
     */
    public interface IGetShortUrl {
        public void getUrl(String url);
    }
}
