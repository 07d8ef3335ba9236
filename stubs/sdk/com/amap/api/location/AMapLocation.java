// Stand-in for the AMap SDK (com.amap.api.location.AMapLocation); the real SDK can't run here.
package com.amap.api.location;

import android.location.Location;

/** A fix (error code 0) or a failure (other codes, with errorInfo), plus the address around the fix. */
public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String province = "";
    String city = "";
    String adCode = "";
    String street = "";
    String poiName = "";
    String buildingId = "";

    public AMapLocation(String provider) { super(provider); }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getAdCode() { return adCode; }
    public String getStreet() { return street; }
    public String getPoiName() { return poiName; }
    public String getBuildingId() { return buildingId; }
}
