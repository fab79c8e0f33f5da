// Stand-in for the app's fork of Android-RTEditor (not available here): the text formats an editor can give out.
package com.onegravity.rteditor.api.format;

public class RTFormat {
    public static final RTFormat HTML = new RTFormat();
}
