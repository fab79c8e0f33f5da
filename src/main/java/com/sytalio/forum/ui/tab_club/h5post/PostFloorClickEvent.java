/*
 * Wraps a PostFloorEventModel so it can be posted as an EventBus event.
 */
package com.sytalio.forum.ui.tab_club.h5post;

public class PostFloorClickEvent {

	public PostFloorEventModel model;

	public PostFloorClickEvent(PostFloorEventModel model) {
		this.model = model;
	}

}
