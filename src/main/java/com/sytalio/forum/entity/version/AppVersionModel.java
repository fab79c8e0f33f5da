/*
 * Read-only holder for the newest build's release data: names, a long build number, changelog text
 * and a direct install link, exposed only through getters.
 */
package com.sytalio.forum.entity.version;

import java.io.Serializable;

/**
 * fir.im 上最新包的版本信息
 */
public class AppVersionModel implements Serializable {

    private String name;
    private String version;
    private String versionShort;
    private long build; // 构建号
    private String changelog; // 更新说明
    private String direct_install_url; // 直接下载地址

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionShort() {
        return versionShort;
    }

    /**
     * build is a long, so it can be compared numerically, unlike the version strings.
     */
    public long getBuild() {
        return build;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getDirect_install_url() {
        return direct_install_url;
    }
}
