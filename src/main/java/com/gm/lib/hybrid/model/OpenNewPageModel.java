/*
 * Serializable holder for a page to open: its address and title, both public, unset ones null, and
 * printed by toString for logging.
 */
package com.gm.lib.hybrid.model;

import java.io.Serializable;

public class OpenNewPageModel implements Serializable{


    /**
     * url : 页面地址
     * title : 页面标题
     */

    public String url;
    public String title;

    @Override
    public String toString() {
        return "OpenNewPageModel{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
