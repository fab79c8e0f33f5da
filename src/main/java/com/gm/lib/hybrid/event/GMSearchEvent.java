/*
 * Two search events: Search, posted when no keyword is given, and SearchResult, which carries a
 * non-empty keyword.
 */
package com.gm.lib.hybrid.event;

/**
 * <p>
 * 搜索栏（头部输入框）
 *
 */
public class GMSearchEvent {

    public GMSearchEvent() {

    }

    public class Search {
    }

    public class SearchResult {
        public SearchResult(String keyword) {
            this.keyword = keyword;
        }

        public String keyword;
    }

}
