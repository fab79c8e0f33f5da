// Stand-in for the Baidu LBS location SDK (not available here): a location fix.
package com.baidu.location;

public class BDLocation {
    /**
     * There are no setters here, unlike the SDK's BDLocation, so coordinates stay 0.0 and names
     * null.
     */
    private double mLatitude;
    private double mLongitude;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mStreet;

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }
}
