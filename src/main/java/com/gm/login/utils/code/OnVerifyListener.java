/*
 * Reports the start of the captcha request, a failure, or the server's answer to a code check.
 */
package com.gm.login.utils.code;

import com.gm.lib.model.ResultModel;
import com.gm.login.entity.verify.CheckCodeResp;

public interface OnVerifyListener {
    void onVerify(CheckCodeResp resp);

    void onStart();

    void onFail(ResultModel resultModel);
}
