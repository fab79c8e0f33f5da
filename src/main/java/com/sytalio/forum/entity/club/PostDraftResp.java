/*
 * Holds one draft as serializable data: thread, forum and post ids, a type id, the subject and
 * message text, and an int type. Only type has a getter and setter; callers read and write the
 * other fields directly.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;

public class PostDraftResp implements Serializable {
    public int tid;
    public int fid;
    public int pid;
    public int typeid;
    public String subject;
    public String message;
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PostDraftResp{" +
                "tid=" + tid +
                "fid=" + fid +
                "pid=" + pid +
                "typeid=" + typeid +
                "subject='" + subject + '\'' +
                "message='" + message + '\'' +
                "type=" + type +
                '}';
    }
}
