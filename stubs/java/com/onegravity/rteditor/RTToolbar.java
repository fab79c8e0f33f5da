// Stand-in for the app's fork of Android-RTEditor (not available here): a toolbar view the manager drives.
package com.onegravity.rteditor;

import android.view.ViewGroup;

public interface RTToolbar {
    void setToolbarContainer(ViewGroup toolbarContainer);

    ViewGroup getToolbarContainer();

    void setToolbarListener(RTToolbarListener listener);

    void removeToolbarListener();

    void setBold(boolean bold);
}
