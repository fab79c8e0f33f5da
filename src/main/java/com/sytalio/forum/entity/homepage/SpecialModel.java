/*
 * Extends ADModel with a count, content text and url; toString shows only these three fields.
 */
package com.sytalio.forum.entity.homepage;

public class SpecialModel extends ADModel{
    public int count;
    public String content = "";
    public String url = "";

    @Override public String toString() {
        return "SpecialModel{" +
                "count=" + count +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
