/*
 * Holds one section of a report's details: a project title, its comment text and its images. Every
 * field starts non-null and empty, and toString prints all three.
 */
package com.sytalio.forum.entity.evaluate;

import java.io.Serializable;
import java.util.ArrayList;

public class EreportDetailTypeModel implements Serializable
{
    public String comment = "";
    public String ptitle = "";
    public ArrayList<String> images = new ArrayList<String>();

    @Override
    public String toString() {
        return "EreportDetailTypeModel{" +
                "comment='" + comment + '\'' +
                ", ptitle='" + ptitle + '\'' +
                ", images=" + images +
                '}';
    }
}
