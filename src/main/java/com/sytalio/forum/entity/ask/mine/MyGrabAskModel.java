/*
 * Holds one question the user grabbed, as parsed by MyGrabAskReq, with its price kept as a string.
 * isCanTouch decides from status whether the item can be opened.
 */
package com.sytalio.forum.entity.ask.mine;

import java.io.Serializable;

/**
 * 我抢单问题model
 */
public class MyGrabAskModel implements Serializable {

    public int id;
    public String created = "刚刚";
    public String subject = "";
    public String content = "";
    public String price = ""; // 问题价格
    public int status = 0;

    /**
     * Status 1, 2 and 5 give true, while status 3, status 4, the default 0 and any other value
     * give false.
     */
    public boolean isCanTouch() {
        if (status == 1) {
            return true;
        }

        if (status == 2) {

            return true;

        }

        if (status == 3) {

            return false;
        }
        if (status == 4) {

            return false;
        }
        if (status == 5) {
            return true;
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
                ", price=" + price +
                ", status=" + status +
                '}';
    }

}
