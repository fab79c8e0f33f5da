// Stand-in for the JD Kepler SDK (not available here): status of opening the JD app.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status);
}
