/*
 * Wraps a PostFloorEventModel so PostFloorHandler can post it on EventBus.
 */
package com.sytalio.forum.ui.petmark.h5;

public class PostFloorClickEvent {
    public PostFloorEventModel model;

    public PostFloorClickEvent(PostFloorEventModel model) {
        this.model = model;
    }
}
