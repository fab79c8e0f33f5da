/*
 * Status reply for listening to a question; isHaveListen reads the code.
 */
package com.sytalio.forum.entity.ask;

import java.io.Serializable;

public class PayListenResp implements Serializable
{

    public int status;

    public boolean isHaveListen(){

        // Status 1 and 2 both count as listened, and 0 or any other code returns false.
        return status == 1 || status == 2;
    }

    @Override
    public String toString() {
        return "PayListenResp{" +
                "status=" + status +
                '}';
    }
}
