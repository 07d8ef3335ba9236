/*
 * A Runnable that passes a CommonBridge and a MapMarker to runOpenMap when kind is 0, or to
 * runNavigateMap for any other kind; the constructor takes kind last.
 */
package web;

import com.cyrivia.client.location.MapMarker;
import com.cyrivia.client.web.CommonBridge;

public final class MarkerTask implements Runnable {

    public final int kind;
    public final CommonBridge bridge;
    public final MapMarker marker;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CommonBridge.runOpenMap(bridge, marker);
                return;
            default:
                CommonBridge.runNavigateMap(bridge, marker);
        }
    }

    public MarkerTask(CommonBridge bridge, MapMarker marker, int kind) {
        this.kind = kind;
        this.bridge = bridge;
        this.marker = marker;
    }
}
