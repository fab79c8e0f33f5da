/*
 * Plain serializable holder for a title string and two int fields, type and img.
 */
package com.sytalio.forum.entity.search;

import java.io.Serializable;

public class SearchModel implements Serializable {

    public String title;
    public int type;
    public int img;
}
