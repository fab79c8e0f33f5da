/*
 * A hot tag entry with an id, a name, a list of image strings and a join count. id and join_num
 * default to 0, and images defaults to an empty list.
 */
package com.sytalio.forum.entity.search;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchTagListResp implements Serializable {
    public int id=0;
    public String name;
    public ArrayList<String> images = new ArrayList<>();
    public int join_num=0;

    @Override
    public String toString() {
        return "SearchTagListResp{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", images='" + images + '\'' +
                ", join_num=" + join_num +
                '}';
    }
}
