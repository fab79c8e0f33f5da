/*
 * Carries the bind-phone reply flag and turns it into a boolean.
 */
package com.sytalio.forum.entity.setting;

import java.io.Serializable;

/**
 * 绑定手机号返回
 */
public class BindPhoneResp implements Serializable{
    public int is_need_password;

    public boolean isNeedPassWord(){
        // Only 1 gives true; 0 or any other value gives false.
        return is_need_password==1?true:false;
    }

    @Override
    public String toString() {
        return "BindPhoneResp{" +
                "is_need_password=" + is_need_password +
                '}';
    }
}
