// The host's part of the start and the tests: Robolectric's own TabHost shadow puts tab indicators on
// the TabHost instead of its TabWidget; these empty shadows take their place, so the real TabHost runs.
package com.sytalio.forum.server;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Robolectric shadows the tab spec too; the real one makes the indicator and content. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
