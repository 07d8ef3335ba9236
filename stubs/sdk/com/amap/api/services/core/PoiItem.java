// Stand-in for the AMap SDK (com.amap.api.services.core.PoiItem); the real SDK can't run here.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/** A place: id, point, title (name), snippet (address), admin names and codes, distance (-1 = none). */
public final class PoiItem implements Parcelable {
    final String poiId;
    final LatLonPoint point;
    final String title;
    final String snippet;
    String provinceName = "";
    String cityName = "";
    String adName = "";
    String adCode = "";
    int distance = -1;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() { return point; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getAdName() { return adName; }
    public void setAdName(String adName) { this.adName = adName; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    /** Metres from the search centre; -1 when the search had no centre. */
    public int getDistance() { return distance; }

    @Override public String toString() { return title; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeString(poiId);
        out.writeDouble(point.getLatitude());
        out.writeDouble(point.getLongitude());
        out.writeString(title);
        out.writeString(snippet);
        out.writeString(provinceName);
        out.writeString(cityName);
        out.writeString(adName);
        out.writeString(adCode);
        out.writeInt(distance);
    }

    public static final Parcelable.Creator<PoiItem> CREATOR = new Parcelable.Creator<PoiItem>() {
        @Override public PoiItem createFromParcel(Parcel in) {
            PoiItem item = new PoiItem(in.readString(), new LatLonPoint(in.readDouble(), in.readDouble()),
                    in.readString(), in.readString());
            item.provinceName = in.readString();
            item.cityName = in.readString();
            item.adName = in.readString();
            item.adCode = in.readString();
            item.distance = in.readInt();
            return item;
        }

        @Override public PoiItem[] newArray(int size) { return new PoiItem[size]; }
    };
}
