package com.sytalio.forum.entity.search;

import java.io.Serializable;

/*
 *搜索（发现）热搜词
 */

public class SearchWordsResp implements Serializable{

    public String descrip;
    public String keyword;

    /**
     * True when keyword is non-empty. keyword must not be null here.
     */
    public boolean isHaveNews() {
        return (keyword.length() > 0 && true);
    }

    @Override
    public String toString() {
        return "SearchWordsResp{"
                + "descrip=" + descrip
                + "keyword=" + keyword +
                '}';
    }
}
