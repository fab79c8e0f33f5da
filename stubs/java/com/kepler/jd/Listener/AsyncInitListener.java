// Stand-in for the JD Kepler SDK (not available here): SDK init result.
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
