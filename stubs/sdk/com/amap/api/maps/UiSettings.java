// Stand-in for the AMap SDK (com.amap.api.maps.UiSettings); the real SDK can't run here.
package com.amap.api.maps;

/** Gesture switches of a map; all on by default, as in the real map. */
public final class UiSettings {
    private boolean tilt = true;
    private boolean rotate = true;
    private boolean scroll = true;

    public void setTiltGesturesEnabled(boolean enabled) { tilt = enabled; }
    public boolean isTiltGesturesEnabled() { return tilt; }
    public void setRotateGesturesEnabled(boolean enabled) { rotate = enabled; }
    public boolean isRotateGesturesEnabled() { return rotate; }
    public void setScrollGesturesEnabled(boolean enabled) { scroll = enabled; }
    public boolean isScrollGesturesEnabled() { return scroll; }
}
