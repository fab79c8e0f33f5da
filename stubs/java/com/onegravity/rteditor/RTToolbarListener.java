// Stand-in for the app's fork of Android-RTEditor (not available here): what the toolbar reports to the manager.
package com.onegravity.rteditor;

import com.onegravity.rteditor.effects.Effects;

public interface RTToolbarListener {
    void onEffectSelected(Effects effect, Object value);

    void onPickImage();
}
