/*
 * Carries the search keyword with an int searchType, so one subscriber can route the search by
 * type.
 */
package com.sytalio.forum.event;

/** 搜索 */
public class SearchEvent {
    public String keyword;
    public int searchType;

    public SearchEvent(String keyword, int searchType) {
        this.keyword = keyword;
        this.searchType = searchType;
    }
}
