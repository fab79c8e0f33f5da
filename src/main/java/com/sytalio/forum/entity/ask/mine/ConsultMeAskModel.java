/*
 * Holds one entry of the consultation list parsed by ConsultMeAskReq and decides whether that
 * entry may be opened. isCanTouch combines the cancel flag, the archive flag and the status code,
 * and toString prints the fields for logging.
 */
package com.sytalio.forum.entity.ask.mine;

import java.io.Serializable;

/**
 * "我私信的问题"model
 */
public class ConsultMeAskModel implements Serializable {

    public int id;
    public String created = "刚刚";
    public String subject = "";
    public String content = "";
    public int status = 0; //咨询状态
    public int is_finish = 0; //是否归档  1为归档
    public int is_cancel = 0; //是否删除 1为删除

    /**
     * Cancelled or archived entries are rejected before status is read, so is_cancel == 1 with
     * status 1 still gives false. Otherwise only status 1 or 2 gives true, and status 0, 3, 4 or
     * any other value gives false.
     */
    public boolean isCanTouch() {
        if (is_cancel == 1) {
            return false;
        }
        if (is_finish == 1) {
            return false;
        }
        if (status == 3) {
            return false;
        }
        if (status == 4) {
            return false;
        }

        if (status == 1) {
            return true;
        }
        if (status == 2) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "ConsultMeAskModel{" +
                "id=" + id +
                ", created='" + created + '\'' +
                ", subject='" + subject + '\'' +
                ", content='" + content + '\'' +
                ", is_finish=" + is_finish +
                ", is_cancel=" + is_cancel +
                '}';
    }

}
