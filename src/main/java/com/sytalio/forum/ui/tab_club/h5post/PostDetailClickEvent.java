/*
 * Carries a PostModel from the post-detail page together with the pageKey of the PostHandler that
 * posted it.
 */
package com.sytalio.forum.ui.tab_club.h5post;

public class PostDetailClickEvent {

	public PostModel postModel;
	public long pageKey;

	public PostDetailClickEvent(PostModel postModel, long pageKey) {
		this.postModel = postModel;
		this.pageKey = pageKey;
	}

}
