/*
 * Holds the version logic behind update checks and upgrade housekeeping. compareVersion(Context,
 * …) reads the installed versionName and uses the string overload to decide whether the backend's
 * version is newer. It then either opens AppVersionUpdateDialog or, for a manual check, toasts
 * that the app is current. getCurrentVersion trims BuildConfig.VERSION_NAME to at most three
 * segments. isSameVersion compares the name stored in default shared preferences under
 * VERSION_NAME with the installed one, and may clear post drafts on an upgrade.
 */
package com.sytalio.forum.utils.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.AppUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.BuildConfig;
import com.sytalio.forum.entity.club.PostDrafts;
import com.sytalio.forum.entity.setting.LastVersionResp;
import com.sytalio.forum.views.AppVersionUpdateDialog;

public class VersionUtils {

  /**
   * 与后台的版本号进行比较, 进行更新
   *
   * @param context
   * @param resp
   * @param isManualUpdate 是否是手动更新操作
   */
  public static void compareVersion(final Context context, final LastVersionResp resp, final boolean isManualUpdate) {
    String version = "";
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(
        context.getPackageName(), 0);
      version = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      // If the package cannot be found, the check ends silently, even for a manual update.
      return;
    }

    boolean result = compareVersion(version, resp.version);
    if (result) {// 需要更新
      showDownloadDialog(context, resp);

    } else {// 不需要更新
      if (isManualUpdate) {
        GMToastUtil.showToast("当前已是最新版本");
      }
    }
  }

  public static void showDownloadDialog(Context context, LastVersionResp resp) {
    AppVersionUpdateDialog.showDialog(context, resp);
  }

  /**
   * 比较 当前版本与后台的是否不同
   *
   * @param currentVersion 本地版本
   * @param checkVersion   url请求的版本
   * @return 如果后台的比本地的大 return true 否则return false
   */
  public static boolean compareVersion(String currentVersion, String checkVersion) {
    currentVersion = currentVersion.replace("。", ".");
    checkVersion = checkVersion.replace("。", ".");


    String[] v1Array = currentVersion.split("\\.");
    String[] v2Array = checkVersion.split("\\.");


    // Segments are compared as integers, not text, so current "1.10" against server "1.9" returns
    // false because 9 < 10. A non-numeric segment makes Integer.valueOf throw
    // NumberFormatException, which is not caught here.
    int minLen = Math.min(v1Array.length, v2Array.length);
    for (int i = 0; i < minLen; i++) {
      if (Integer.valueOf(v2Array[i]) > Integer.valueOf(v1Array[i])) {
        return true;
      } else if (Integer.valueOf(v2Array[i]) < Integer.valueOf(v1Array[i])) {
        return false;
      }
    }
    // With an equal common prefix the longer server version wins: current "1.2" and server "1.2.1"
    // return true, while two equal strings fall through to false.
    if (v2Array.length > v1Array.length) {
      return true;
    }
    return false;
  }

  /**
   * 上次保存的版本号的key
   */
  public static final String VERSION_NAME = "version_name";

  public static String getCurrentVersion() {
    StringBuilder version = new StringBuilder("");
    // This default is returned only if reading or splitting VERSION_NAME throws.
    String appVersion = "6.0.3";
    try {
      appVersion = BuildConfig.VERSION_NAME;
      appVersion = appVersion.replace("。", ".");
      String appVersionArray[] = appVersion.split("\\.");
      if (appVersionArray.length < 4) {
        version.append(appVersion);
      } else {
        for (int i = 0; i < 3; i++) {
          if (version.length() > 0) {
            version.append(".");
          }
          version.append(appVersionArray[i]);
        }
      }
      return version.toString();
    } catch (Exception e) {
      return appVersion;
    }
  }

  public static boolean isSameVersion() {
    // 保存的上一次的版本号， 用来作比较
    String oldVersionName = PreferenceManager.getDefaultSharedPreferences(
      GlobalContext.getContext()).getString(VERSION_NAME, "");

    // With no stored name, the method returns false before reaching the draft check below.
    if (StringUtils.isEmpty(oldVersionName)) {
      return false;
    }

    String newVersionName = AppUtil.getVersionName(GlobalContext.getContext());

    // Dots are removed from both names before parsing, e.g. 3.9.4 becomes 394.
    // Moving from 393 or below to 394 or above clears post drafts.
    int newVersion = FormatUtil.str2Int(newVersionName.replaceAll("\\.", ""));
    int oldVersion = FormatUtil.str2Int(oldVersionName.replaceAll("\\.", ""));

    if (newVersion >= 394 && oldVersion <= 393) {
      PostDrafts.getInstance().clear();
    }

    // The raw names are compared ignoring case, not the dot-stripped numbers, so "3.9.4" and
    // "39.4" count as different even though both parse to 394.
    if (oldVersionName.equalsIgnoreCase(newVersionName)) {
      return true;
    } else {
      return false;
    }
  }
}
