// Stand-in for the QQ Open SDK (not available here): result callback of login/share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
