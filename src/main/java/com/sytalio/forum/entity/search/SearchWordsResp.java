package com.sytalio.forum.entity.search;

import java.io.Serializable;

/*
 *搜索（发现）热搜词
 */

public class SearchWordsResp implements Serializable{

    public String descrip;
    public String keyword;

    /**
     * True when keyword is non-empty; a reply without a keyword has none.
     */
    public boolean isHaveNews() {
        return (keyword != null && keyword.length() > 0 && true);
    }

    @Override
    public String toString() {
        return "SearchWordsResp{"
                + "descrip=" + descrip
                + "keyword=" + keyword +
                '}';
    }
}
