/*
 * Carries a HomeVideoListModel in its public model field, stored as passed.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.homepage.HomeVideoListModel;

public class VideoPlayListEvent {
    public HomeVideoListModel model;

    public VideoPlayListEvent(HomeVideoListModel model) {
        this.model = model;
    }
}
