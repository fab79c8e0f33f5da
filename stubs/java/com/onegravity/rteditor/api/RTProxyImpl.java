// Stand-in for the app's fork of Android-RTEditor (not available here): the proxy the API reaches the host through.
package com.onegravity.rteditor.api;

public class RTProxyImpl {
}
