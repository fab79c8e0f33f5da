/*
 * Share wraps a DetailShareModel and, being a non-static inner class, must be created through a
 * ShareEvent instance.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.DetailShareModel;

public class ShareEvent {

    public class Share {
        public DetailShareModel model;

        public Share(DetailShareModel model) {
            this.model = model;
        }
    }
}
