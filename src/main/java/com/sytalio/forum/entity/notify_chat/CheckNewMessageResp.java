/*
 * Read-only view of one private message from the new-message reply. Fields are private, with no
 * setters or initializers, so nothing in this class assigns them, and any field left unfilled
 * reads back as null.
 */
package com.sytalio.forum.entity.notify_chat;

import java.io.Serializable;

public class CheckNewMessageResp implements Serializable {
    /**
     * A fixed serial version keeps serialized instances compatible across builds;
     * getSerialversionuid just returns it.
     */
    public static final long serialVersionUID = 1L;

    private String fid;
    private String pmid;
    private String plid;
    private String authorid;
    private String dateline;
    private String author;
    private String message;

    public String getFid() {
        return fid;
    }

    public String getPmid() {
        return pmid;
    }

    public String getPlid() {
        return plid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getDateline() {
        return dateline;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
