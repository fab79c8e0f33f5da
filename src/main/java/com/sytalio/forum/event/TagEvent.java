/*
 * TagSelected wraps a TagModel and, being non-static, needs an outer TagEvent instance.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.tag.TagModel;

public class TagEvent {

    public class TagSelected {
        public TagModel model;

        public TagSelected(TagModel model) {
            this.model = model;
        }
    }
}
