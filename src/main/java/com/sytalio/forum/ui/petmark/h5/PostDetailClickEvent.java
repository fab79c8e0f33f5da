/*
 * Carries one web-page post action and the posting PostHandler's page key over EventBus.
 */
package com.sytalio.forum.ui.petmark.h5;

public class PostDetailClickEvent {
    public PostModel postModel;
    public long pageKey;

    public PostDetailClickEvent(PostModel postModel, long pageKey) {
        this.postModel = postModel;
        this.pageKey = pageKey;
    }
}
