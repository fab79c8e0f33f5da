/*
 * Reports the start of a request, the vid of a sent code, or a failure.
 */
package com.gm.login.utils.code;

import com.gm.lib.model.ResultModel;

public interface OnCodeListener {
    void onStart();
    void onCode(String code);
    void onFail(ResultModel resultModel);
}
