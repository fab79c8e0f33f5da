// Stand-in for the Baidu LBS location SDK (not available here): receiver of location fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
