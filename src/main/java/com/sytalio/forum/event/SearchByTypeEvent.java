/*
 * Pairs search words with an int type; the constructor overwrites the words initializer, null
 * included.
 */
package com.sytalio.forum.event;

public class SearchByTypeEvent {

    public String words = "";
    public int type;

    public SearchByTypeEvent(String words, int type) {
        this.words = words;
        this.type = type;
    }
}
