// Stands in for the Baidu location SDK's BDLocation (com.baidu.location), which no registry serves.
package com.baidu.location;

/** One location fix. */
public class BDLocation {
    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
