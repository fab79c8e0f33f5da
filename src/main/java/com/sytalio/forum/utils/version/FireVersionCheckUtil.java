/*
 * Checks fir.im for a newer build of the app and, when one is found, offers to open its install
 * link. firVersionCheck passes an app id and a callback to FIR.checkForUpdateInFIR. For a manual
 * check, the callback shows a progress dialog in onStart and cancels it in onFinish. onSuccess
 * parses the returned JSON into an AppVersionModel and compares its build number with a fixed
 * value in the code. Only a larger build raises a dialog whose download button opens
 * direct_install_url through an ACTION_VIEW intent; request failures are only logged.
 */
package com.sytalio.forum.utils.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.JsonUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.version.AppVersionModel;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import im.fir.sdk.FIR;
import im.fir.sdk.VersionCheckCallback;

public class FireVersionCheckUtil {

    /**
     * 检测fir.im上的最新包
     * @param appId
     * @param mContext
     * @param isManualUpdate
     */
    public static void firVersionCheck(String appId, final Activity mContext, final boolean isManualUpdate) {
        // mContext hosts both the progress dialog and the update dialog, and also starts the view
        // intent, so it is captured by every callback below.
        FIR.checkForUpdateInFIR(appId, new VersionCheckCallback() {

            @Override
            public void onStart() {
                super.onStart();
                if (isManualUpdate) {
                    GMProgressDialogUtil.showProgressDialog(mContext);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isManualUpdate) {
                    GMProgressDialogUtil.cancelProgressDialog();
                }
            }

            @Override
            public void onSuccess(String versionJson) {
                final AppVersionModel model;
                try {
                    // Any exception from parsing, or from building and showing the dialog, lands
                    // in the catch below and shows a toast instead. An older or equal build shows
                    // nothing, even for a manual check.
                    model = JsonUtil.getInstance().jsonStr2Model(versionJson, AppVersionModel.class);
                    // 与当前包的构建号比较
                    if (model.getBuild() > 1912296003) {
                        // The title is the app name with the build number appended, and the
                        // message is the changelog. Passing null as the cancel listener leaves
                        // that button to just close the dialog.
                        AlertDialog dialog = new AlertDialog.Builder(mContext)
                                .setTitle(mContext.getString(R.string.app_name) + model.getBuild())
                                .setMessage(model.getChangelog())
                                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        VdsAgent.onClick(this, dialogInterface, i);
                                        // Uri.parse on a null URL, or a missing handler for the
                                        // intent, throws here. Both are caught and reported with a
                                        // toast, so the click never propagates an exception.
                                        try {
                                            Uri uri = Uri.parse(model.getDirect_install_url());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            mContext.startActivity(intent);
                                        } catch (Exception browserException) {
                                            GMToastUtil.showToast("调用系统浏览器失败");
                                        }

                                    }
                                }).setNegativeButton(R.string.cancel, null).create();
                        dialog.show();
                        VdsAgent.showDialog((Dialog) dialog);
                    }
                } catch (Exception e) {
                    GMToastUtil.showToast("版本更新出现异常,请联系开发者");
                }
                // This runs after the try block, so a successful response is logged even when
                // parsing or showing the dialog failed.
                LogUtil.d("fir %s", "check from fir.im success! \n" + versionJson);
            }

            @Override
            public void onFail(Exception exception) {
                // A failed request is only logged, with no toast for either kind of check.
                LogUtil.w("fir %s", "check fir.im fail! \n" + exception.getMessage());
            }
        });
    }
}
