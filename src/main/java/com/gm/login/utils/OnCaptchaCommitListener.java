/*
 * Receives the phone number and captcha the user submits.
 */
package com.gm.login.utils;

public interface OnCaptchaCommitListener {
    void getCaptcha(final String phoneNum, final String captcha);
}
