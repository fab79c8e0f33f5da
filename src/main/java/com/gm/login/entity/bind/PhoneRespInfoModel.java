/*
 * Carries a phone's country code and number; getStr fills both into the phone_code_str resource.
 * Both fields start as empty strings, not null.
 */
package com.gm.login.entity.bind;

import com.gm.common.utils.StringUtils;
import com.gm.login.R;

import java.io.Serializable;

public class PhoneRespInfoModel implements Serializable{
    public String code= "";
    public String number= "";

    public String getStr() {
        return StringUtils.getFormatStr(R.string.phone_code_str,code,number);
    }

    @Override
    public String toString() {
        return "PhoneRespInfoModel{" +
                "code='" + code + '\'' +
                ", number='" + number + '\'' +
                '}';
    }
}
