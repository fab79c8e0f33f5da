// Stand-in for the Baidu LBS location SDK (not available here): request options.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    /**
     * The options are only stored here and nothing reads them back; the SDK's LocationClient
     * applies them when it locates.
     */
    private LocationMode mLocationMode = LocationMode.Hight_Accuracy;
    private String mCoorType;
    private int mScanSpan;
    private boolean mIsNeedAddress;

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }
}
