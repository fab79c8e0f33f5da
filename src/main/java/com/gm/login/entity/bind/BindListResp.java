/*
 * Models the bind list reply: email, phone and the bind state of each platform. Its helpers treat
 * a missing platform object as unbound.
 */
package com.gm.login.entity.bind;

import com.gm.lib.utils.GMStrUtil;

import java.io.Serializable;

public class BindListResp implements Serializable{
    /**
     * wx : {"is_bind":1,"nickname":"test nickname"}
     * qq : {"is_bind":1,"nickname":"test nickname"}
     * weibo : {"is_bind":1,"nickname":"test nickname"}
     */

    public String email;
    public PhoneRespInfoModel phone;
    public BindPlatModel wx;
    public BindPlatModel qq;
    public BindPlatModel weibo;

    public boolean isNeedBindEmail(){
        // Returns false whenever WeChat is bound, or when both QQ and Weibo are bound. For
        // example, QQ alone gives true, while QQ plus Weibo gives false. The email field is not
        // consulted.
        if(isBindWx()||isBindQQ()){
            if(isBindQQ()||isBindWx()){
                if(isBindWeibo()||isBindWx()){
                    return false;
                }
            }
        }
        return true;

    }

    public boolean isBindWx(){
        return wx != null && wx.is_bind == 1;
    }

    public boolean isBindQQ() {
        return qq != null && qq.is_bind == 1;
    }

    public boolean isBindWeibo() {
        return weibo != null && weibo.is_bind == 1;
    }

    public boolean isHavePhone() {
        // Needs a phone object whose number passes GMStrUtil.isValid; the country code is ignored.
        return phone != null && GMStrUtil.isValid(phone.number);
    }

    @Override
    public String toString() {
        return "BindListResp{" +
                "email='" + email + '\''+", phone='"+phone+"'" +
                ", wx='" + wx + '\'' +
                ", qq='" + qq + '\'' +
                ", weibo='" + weibo + '\'' +
                '}';
    }
}
