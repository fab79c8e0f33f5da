/*
 * Pairs a PostModel with a pageKey as one event object; both fields are public and set in the
 * constructor.
 */
package com.sytalio.forum.ui.tab_club.h5postnew;

public class PostDetailClickEvent {

    public PostModel postModel;
    public long pageKey;

    public PostDetailClickEvent(PostModel postModel, long pageKey) {
        this.postModel = postModel;
        this.pageKey = pageKey;
    }

}
