/*
 * Holds a pinned thread's id and subject. Both getters return the empty string in place of null,
 * so callers can use the values directly in text.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;

public class ClubDetailPostModelTop implements Serializable {
    private String tid;
    private String subject;

    public String getTid() {
        return tid == null ? "" : tid;
    }

    public String getSubject() {
        return subject == null ? "" : subject;
    }

    @Override
    public String toString() {
        return "ClubDetailPostModelTop{" +
                "tid='" + tid + '\'' +
                ", subject='" + subject + '\'' +
                '}';
    }
}
