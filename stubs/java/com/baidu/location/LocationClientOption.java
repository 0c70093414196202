// Stands in for the Baidu location SDK's LocationClientOption (com.baidu.location), which no registry serves.
package com.baidu.location;

/** How a LocationClient locates: coordinate type and whether GPS may be used. */
public class LocationClientOption {
    private String coorType = "gcj02";
    private boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
