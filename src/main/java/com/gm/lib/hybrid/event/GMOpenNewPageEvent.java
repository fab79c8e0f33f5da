/*
 * Event wrapping the OpenNewPageModel that OpenNewPageHandler received, posted unchanged for a
 * subscriber to open a page.
 */
package com.gm.lib.hybrid.event;

import com.gm.lib.hybrid.model.OpenNewPageModel;

/**
 * <p>
 * opennewpage
 *
 */
public class GMOpenNewPageEvent {
    public GMOpenNewPageEvent(OpenNewPageModel model) {
        this.model = model;
    }

    public OpenNewPageModel model;
}
