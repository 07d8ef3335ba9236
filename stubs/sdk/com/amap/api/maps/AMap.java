// Stand-in for the AMap SDK (com.amap.api.maps.AMap); the real SDK can't run here.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * The map controller of a MapView. Nothing is drawn: it keeps the camera and the markers so that
 * code and tests can read them back. Camera moves take effect at once; the camera listener hears
 * of them on the main looper, as with the real map.
 */
public final class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    // The real map opens on Beijing at zoom 10.
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10f);
    private LatLngBounds cameraBounds;
    private OnCameraChangeListener cameraListener;

    AMap(MapView view) { this.view = view; }

    public UiSettings getUiSettings() { return uiSettings; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    public CameraPosition getCameraPosition() { return camera; }

    /** Stand-in read-back: the bounds of the last newLatLngBounds move, or null after a position move. */
    public LatLngBounds getCameraBounds() { return cameraBounds; }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraListener = listener; }

    public void moveCamera(CameraUpdate update) { apply(update); }

    /**
     * animateCamera jumps just as moveCamera does; the real map animates the move and calls
     * onCameraChange along the way.
     */
    public void animateCamera(CameraUpdate update) { apply(update); }

    private void apply(CameraUpdate update) {
        if (update.position != null) {
            camera = update.position;
            cameraBounds = null;
        } else {
            LatLngBounds b = update.bounds;
            LatLng centre = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            camera = new CameraPosition(centre, zoomToFit(b, update.padding), 0f, 0f);
            cameraBounds = b;
        }
        final CameraPosition moved = camera;
        main.post(() -> {
            OnCameraChangeListener l = cameraListener;
            if (l != null) {
                l.onCameraChange(moved);
                l.onCameraChangeFinish(moved);
            }
        });
    }

    /** Largest zoom (3..20) at which the bounds fit the view minus padding; 256-px tiles, no Mercator stretch. */
    private float zoomToFit(LatLngBounds b, int padding) {
        int w = view.getWidth() > 0 ? view.getWidth() : 1080;
        int h = view.getHeight() > 0 ? view.getHeight() : 1920;
        double spanLng = Math.abs(b.northeast.longitude - b.southwest.longitude);
        double spanLat = Math.abs(b.northeast.latitude - b.southwest.latitude);
        double zx = Math.log(360.0 * Math.max(w - 2 * padding, 1) / (256.0 * spanLng)) / Math.log(2);
        double zy = Math.log(180.0 * Math.max(h - 2 * padding, 1) / (256.0 * spanLat)) / Math.log(2);
        double z = Math.min(zx, zy);
        return (float) Math.max(3, Math.min(20, Double.isNaN(z) ? 20 : z));
    }
}
