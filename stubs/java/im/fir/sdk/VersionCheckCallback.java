// Stand-in for the fir.im update SDK (not available here): version check callback.
package im.fir.sdk;

public class VersionCheckCallback {

    public void onStart() {
    }

    public void onSuccess(String versionJson) {
    }

    public void onFail(Exception exception) {
    }

    public void onFinish() {
    }
}
