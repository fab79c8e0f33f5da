// Stand-in for the fir.im update SDK (not available here): the fir.im server is not reachable, so the check fails.
package im.fir.sdk;

public class FIR {

    public static void checkForUpdateInFIR(String apiToken, VersionCheckCallback callback) {
        callback.onStart();
        callback.onFail(new Exception("fir.im is not available"));
        callback.onFinish();
    }
}
