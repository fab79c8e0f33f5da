/*
 * Chooses how the app checks for updates according to the build type it was built as. versionCheck
 * sends debug to a toast-only stub, innerTest and preTest to fir.im checks with separate app ids,
 * and release to a backend request whose response goes to VersionUtils.compareVersion. Any other
 * build type does nothing. The isManualUpdate flag runs through every path and decides whether the
 * user sees progress and failure feedback.
 */
package com.sytalio.forum.utils.version;

import android.app.Activity;
import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.BuildConfig;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.setting.LastVersionReq;
import com.sytalio.forum.entity.setting.LastVersionResp;

public class VersionUpdateUtils {

  /**
   * This is called for its side effect: isSameVersion may clear post drafts after an upgrade, and
   * its boolean result is ignored here.
   */
  public static void updateDataByVersion() {
    // 判断版本是否更新
    VersionUtils.isSameVersion();
  }

  /**
   * 版本更新
   *
   * @param isManualUpdate 是否手动更新, true:toast提示已是最新版本, false:不做处理
   */
  public static void versionCheck(Activity mContext, boolean isManualUpdate) {
    if (BuildConfig.BUILD_TYPE.equals("debug")) {
      debugVersionCheck(mContext, isManualUpdate);
    } else if (BuildConfig.BUILD_TYPE.equals("innerTest")) {
      innerTestVersionCheck(mContext, isManualUpdate);
    } else if (BuildConfig.BUILD_TYPE.equals("preTest")) {
      preTestVersionCheck(mContext, isManualUpdate);
    } else if (BuildConfig.BUILD_TYPE.equals("release")) {
      releaseVersionCheck(mContext, isManualUpdate);
    }
  }

  /**
   * debug版不支持版本检查
   */
  private static void debugVersionCheck(Activity mContext, boolean isManualUpdate) {
    // Automatic checks on a debug build stay silent; only a user-requested check shows why nothing
    // happens.
    if (isManualUpdate) {
      GMToastUtil.showToast("开发版不支持版本检测！");
    }
  }

  /**
   * 内测版通过fir.im来更新
   */
  private static void innerTestVersionCheck(Activity mContext, boolean isManualUpdate) {
    FireVersionCheckUtil.firVersionCheck("YOUR_FIR_INNER_APP_ID", mContext, isManualUpdate);
  }

  /**
   * 预发布版通过fir.im来更新
   */
  private static void preTestVersionCheck(Activity mContext, boolean isManualUpdate) {
    FireVersionCheckUtil.firVersionCheck("YOUR_FIR_PRE_APP_ID", mContext, isManualUpdate);
  }

  /**
   * 正式版通过后台接口检查更新
   */
  public static void releaseVersionCheck(final Context mContext, final boolean isManualUpdate) {
    if (isManualUpdate) {
      // The dialog is only shown for manual checks, but each callback below calls
      // cancelProgressDialog regardless of the flag.
      GMProgressDialogUtil.showProgressDialog(mContext,R.string.please_wait,true);
    }
    LastVersionReq req = new LastVersionReq();
    GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<LastVersionResp>() {

      @Override
      public void onGMSuccess(LastVersionResp resp) {
        // The response's version string is compared with the installed versionName, and
        // compareVersion decides between the update dialog and the up-to-date toast.
        VersionUtils.compareVersion(mContext, resp, isManualUpdate);
        GMProgressDialogUtil.cancelProgressDialog();
      }

      @Override
      public void onGMFail(ResultModel resultModel) {
        // The default failure handling of GMApiHandler runs only for manual checks, so background
        // checks end without it.
        if (isManualUpdate) {
          super.onGMFail(resultModel);
        }
        GMProgressDialogUtil.cancelProgressDialog();
      }

      @Override
      public void onNetFail(ResultModel resultModel) {
        if (isManualUpdate) {
         super.onGMFail(resultModel);
        }
        GMProgressDialogUtil.cancelProgressDialog();
      }
    });
  }

}
