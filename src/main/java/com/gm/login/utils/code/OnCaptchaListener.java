/*
 * Callbacks from CommonCaptchaDialog carrying the captcha hash and the typed code, which is empty
 * when no captcha is needed.
 */
package com.gm.login.utils.code;

public interface OnCaptchaListener {
    /**
     * 不需要验证码时调
     */
    void onNoCaptcha(String hash, String code);

    void onCaptchaVoice(String hash, String code);

    void onCaptchaMsg(String hash, String code);
}
