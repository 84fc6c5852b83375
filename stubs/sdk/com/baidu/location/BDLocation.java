/*
 * Stand-in for the Baidu location SDK's result class (no registry serves the SDK): a position
 * holder with no location service behind it. Whoever obtains a fix (for example from
 * android.location.LocationManager) sets the coordinates.
 */
package com.baidu.location;

public class BDLocation {

    private double mLatitude;
    private double mLongitude;

    public BDLocation() {
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }
}
