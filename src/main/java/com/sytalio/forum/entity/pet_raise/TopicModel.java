/*
 * Serializable topic-square entry from TopicReq: id, image, subject, content text and join_num,
 * all printed by toString with the strings quoted.
 */
package com.sytalio.forum.entity.pet_raise;

import java.io.Serializable;

public class TopicModel implements Serializable{

    public int id;
    public String image;
    public String subject;
    public String content;
    public int join_num;

    @Override
    public String toString() {
        return "TopicModel{" +
                "id=" + id +
                ", image='" + image + '\'' +
                ", subject='" + subject + '\'' +
                ", content='" + content + '\'' +
                ", join_num=" + join_num +
                '}';
    }
}
