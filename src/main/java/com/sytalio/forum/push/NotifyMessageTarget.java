/*
 * Handles an incoming push payload: handleNotify closes any open NotifyDetailActivity, parses the
 * brand-specific JSON into a NotifyResp and passes it to toTarget. toTarget queues a server log
 * through saveUserLog, then gets the screen from GMNotifyManager.getIntent and starts it. Content
 * types open at once, while the rest depend on login and on which screens are in the foreground;
 * getPhoneType turns the brand into the mobile_type code sent with the log.
 */
package com.sytalio.forum.push;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.AppApplication;
import com.sytalio.forum.entity.push.NotifyResp;
import com.sytalio.forum.entity.push.UserLogReq;
import com.sytalio.forum.ui.main.NotifyDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifyMessageTarget {


    /**
     * An open NotifyDetailActivity is finished even when the payload then fails to parse and
     * nothing else happens.
     */
    public static void handleNotify(Context context, String msg, final String brand) {

        int status = NotifyDetailActivity.sInstance != null ? 1 : 0;
        if (status == 1) {
            NotifyDetailActivity.sInstance.finish();
        }
        NotifyResp notifyResp = formatPushMsgData(msg, brand);

        if (notifyResp == null) {
            return;
        }

        toTarget(context, notifyResp, brand);

    }

    //根据push平台的消息状态跳转相应的target页面
    public static void toTarget(Context context, NotifyResp notifyResp, String brand) {

        // The log is queued first for every type, even ones that open nothing; content_type is the
        // type as text, e.g. 13 becomes "13".
        saveUserLog(context, "notice", notifyResp.type + "", notifyResp.mark, brand);
        // Types 1 to 4 and 14 to 17 open with no login or foreground check; all other types take
        // the else branch.
        if (GMNotifyManager.PULL_POST_ID == notifyResp.type || GMNotifyManager.PULL_LINK_ID == notifyResp.type || GMNotifyManager.PULL_DIARY_ID == notifyResp
                .type || GMNotifyManager.PULL_VIDEO_ID == notifyResp
                .type ||
                GMNotifyManager.TYPE_EVALUATE_SIGN == notifyResp.type || GMNotifyManager.TYPE_EVALUATE_SUBMIT__REPORT == notifyResp.type || GMNotifyManager.TYPE_ASK_EXPERT_NOTICE == notifyResp.type || GMNotifyManager.TYPE_ASK_USER_NOTICE == notifyResp.type) {

            Intent intent = GMNotifyManager.getInstance().getIntent(notifyResp, context);
            // getIntent launches some targets itself and returns null for them
            if (intent != null) {
                // NEW_TASK is required when context is not an Activity; CLEAR_TOP removes
                // activities above an existing instance of the target.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        } else {
            // Nothing opens unless checkLoginNoJump returns true; then type 0 stops while the
            // chatting flag is set, and every type stops while the message center flag is set.
            if (LoginUtil.checkLoginNoJump()) {
                if (notifyResp.type == GMNotifyManager.CHAT_NOTIFY_ID && AppApplication.sChattingActivityIsForeground) {
                    return;
                }
                if (AppApplication.sMessageCenterActivityIsForeground) {
                    return;
                }

                // For types 0 and 5 to 8, getIntent returns the notice list.
                Intent intent = GMNotifyManager.getInstance().getIntent(notifyResp, context);
                // Types 9 and 13 get an Intent only with a non-empty mark; types 20 to 24 are
                // launched inside getIntent and skipped here.
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Returns null on any exception, such as malformed JSON, a missing type, mark, content, uid or
     * title key, or a null brand.
     */
    public static NotifyResp formatPushMsgData(String msg, String brand) {
        NotifyResp resp = new NotifyResp();
        try {
            // Huawei payloads come as a JSON array and only element 0 is parsed, e.g. [{...}]
            // becomes {...}.
            if (brand.equals("huawei")) {
                JSONArray jsonArray = new JSONArray(msg);
                msg = jsonArray.get(0).toString();
            }
            JSONObject jsonObject = new JSONObject(msg);
            // get(...).toString() accepts numbers and strings alike; type and uid then go through
            // str2Int.
            resp.type = FormatUtil.str2Int(jsonObject.get("type").toString());
            resp.mark = jsonObject.get("mark").toString();
            resp.content = jsonObject.get("content").toString();
            resp.uid = FormatUtil.str2Int(jsonObject.get("uid").toString());
            resp.title = jsonObject.get("title").toString();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return resp;

    }

    /**
     * Returns "" without READ_PHONE_STATE, checked first because getDeviceId requires that
     * permission.
     */
    public static String getIMEI(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Posting to the main looper builds and sends the request on the main thread whatever thread
     * calls this; the callbacks only log.
     */
    public static void saveUserLog(final Context context, final String action, final String content_type, final String content, final String brand) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String phoneType = getPhoneType(brand);
                final UserLogReq req = new UserLogReq();
                req.action = action;
                req.content = content;
                req.content_type = content_type;
                req.mobile_type = phoneType;
                GMNetRequest.getInstance().post(context, req, new GMApiHandler() {
                    @Override
                    public void onGMSuccess(Object obj) {
                        LogUtil.d("[whx]操作成功 action:" + action);
                    }

                    @Override
                    public void onNetFail(ResultModel resultModel) {

                        LogUtil.d("[whx]onNetFail action:" + action);

                    }

                    @Override
                    public void onGMFail(ResultModel resultModel) {
                        LogUtil.d("[whx]onGMFail action:" + action);
                    }
                });
            }
        });
    }

    /**
     * Matching is exact and case-sensitive, so "Huawei" or any unlisted brand yields "1", while
     * e.g. "oppo" yields "4".
     */
    public static String getPhoneType(String brand) {
        String phoneType = "1";
        switch (brand) {
            case "huawei":
                phoneType = "2";
                break;
            case "xiaomi":
                phoneType = "3";
                break;
            case "vivo":
                phoneType = "5";
                break;
            case "oppo":
                phoneType = "4";
                break;
            case "meizu":
                phoneType = "6";
                break;
        }
        return phoneType;

    }
}
