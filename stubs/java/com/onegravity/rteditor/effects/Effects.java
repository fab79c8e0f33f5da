// Stand-in for the app's fork of Android-RTEditor (not available here): the character effects the toolbar can switch.
package com.onegravity.rteditor.effects;

public enum Effects {
    BOLD
}
