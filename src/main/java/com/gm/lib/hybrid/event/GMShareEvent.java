/*
 * Event wrapping the non-null ShareModel that ShareHandler posts through EventBus.
 */
package com.gm.lib.hybrid.event;

import com.gm.lib.hybrid.model.ShareModel;

/**
 * <p>
 * 分享
 *
 */
public class GMShareEvent {

    public GMShareEvent(ShareModel model) {
        this.model = model;
    }

    public ShareModel model;

}
