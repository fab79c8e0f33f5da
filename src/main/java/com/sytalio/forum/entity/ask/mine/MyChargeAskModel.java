/*
 * Holds one paid question the user started, as parsed by MyChargeAskReq, and isCanTouch decides
 * from status alone whether it can be opened.
 */
package com.sytalio.forum.entity.ask.mine;

import java.io.Serializable;

/**
 * 我发起订单问题model
 */
public class MyChargeAskModel implements Serializable {

    public int id;
    public String created = "刚刚";
    public String subject = "";
    public String content = "";
    public int is_grab = 0; //是否未抢
    public int status = 0;

    /**
     * Status 2, 3 and 4 give true, while status 1, status 5, the default 0 and any other value
     * give false. is_grab plays no part in the decision.
     */
    public boolean isCanTouch() {

        if (status == 1) {
            return false;
        }

        if (status == 2) {
            return true;
        }

        if (status == 3) {
            return true;
        }
        if (status == 4) {
            return true;
        }

        if (status == 5) {
            return false;
        }
        return false;
    }


    @Override
    public String toString() {
        return "MyGrabAskModel{" +
                "id=" + id +
                ", created='" + created + '\'' +
                ", subject='" + subject + '\'' +
                ", content='" + content + '\'' +
                ", status=" + status +
                '}';
    }

}
