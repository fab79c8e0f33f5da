// Stand-in for EasyPermissions (not available here): permission checks through the platform's checkSelfPermission.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class EasyPermissions {

    /** 是否已拥有全部权限（6.0 以下安装时即授予） */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 把授权结果转给接收者。这里的调用方都没有实现 PermissionCallbacks，也没有 @AfterPermissionGranted 方法，
     * 所以没有可转发的回调；授权后的动作由调用方在 onRequestPermissionsResult 里自己处理。
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
    }

    /** 有权限未被授予、且系统不再弹出申请框（用户选了“不再询问”） */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        for (String perm : perms) {
            // Unlike the library, which tests only that no rationale would be shown, this stub
            // also requires the permission to be ungranted.
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }
}
