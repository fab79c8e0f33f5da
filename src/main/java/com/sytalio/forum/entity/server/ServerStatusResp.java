/*
 * Holds the title from the downtime reply; isOk treats an invalid title, such as the default empty
 * string, as no status message.
 */
package com.sytalio.forum.entity.server;

import com.gm.lib.utils.GMStrUtil;

import java.io.Serializable;

public class ServerStatusResp implements Serializable {

    public String title = "";

    public boolean isOk(){
        return (!GMStrUtil.isValid(title));
    }

    @Override
    public String toString() {
        return "ServerStatusResp{" +
                "title='" + title + '\'' +
                '}';
    }
}
