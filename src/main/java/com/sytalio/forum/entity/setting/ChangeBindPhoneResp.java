/*
 * Carries the replace_mark from the change-phone reply, the same name that BindPhoneReq sends; it
 * starts empty rather than null.
 */
package com.sytalio.forum.entity.setting;

import java.io.Serializable;

/**
 * Description 更换绑定手机服务器返回的实体类
 */
public class ChangeBindPhoneResp implements Serializable {

    public String replace_mark = "";

    @Override
    public String toString() {
        return "ChangeBindPhoneResp{" +
                "replace_mark='" + replace_mark + '\'' +
                '}';
    }
}
