/*
 * Event object that PostFloorHandler posts on EventBus to carry one PostFloorEventModel.
 */
package com.sytalio.forum.ui.tab_club.h5postnew;

public class PostFloorClickEvent {

    public PostFloorEventModel model;

    public PostFloorClickEvent(PostFloorEventModel model) {
        this.model = model;
    }
}
