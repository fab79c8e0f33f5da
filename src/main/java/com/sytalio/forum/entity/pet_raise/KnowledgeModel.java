/*
 * Serializable item of the today-knowledge list from KnowledgeReq. It holds info_type, info_id, an
 * image, a subject and a study_num count, and toString prints them all.
 */
package com.sytalio.forum.entity.pet_raise;

import java.io.Serializable;

public class KnowledgeModel implements Serializable {

    public int info_type;
    public int info_id;
    public String image;
    public String subject;
    public int study_num;

    @Override
    public String toString() {
        return "KnowledgeModel{" +
                "info_type=" + info_type +
                ", info_id=" + info_id +
                ", image='" + image + '\'' +
                ", subject='" + subject + '\'' +
                ", study_num=" + study_num +
                '}';
    }
}
