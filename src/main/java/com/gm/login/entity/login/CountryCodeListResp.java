/*
 * Holds one country entry from the country-code list and formats it for display.
 */
package com.gm.login.entity.login;

import com.gm.lib.utils.GMStrUtil;

import java.io.Serializable;

public class CountryCodeListResp implements Serializable {
    public String fword = "#";// 首字母
    public String name = "";// 区域名称
    public String code = "";// 区号

    /**
     * Prefixes the dialling code when GMStrUtil.isValid accepts code; for example, code "86" and
     * name "A" give "+86  A", with two spaces. When code fails that check, only name is returned.
     */
    public String getStr() {
        StringBuilder builder = new StringBuilder();
        if (GMStrUtil.isValid(code)) {
            builder.append("+" + code + "  ");
        }
        return builder.append(name).toString();
    }

    @Override
    public String toString() {
        return "CountryCodeListResp{" +
                "fword='" + fword + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
