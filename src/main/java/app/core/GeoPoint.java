/*
 * Mutable position fix with its measured quality and both clocks; distanceTo measures the distance
 * to another point with the platform's Location.distanceBetween.
 */
package app.core;

import android.location.Location;

/**
 * A located position with the accuracy, speed and bearing it was measured with.
 */
public class GeoPoint {
    public double latitude;
    public double longitude;
    public double altitude;
    public float accuracy;
    public float speed;
    public float bearing;
    /** Wall-clock time of the fix, in milliseconds. */
    public long timestamp;
    /** Elapsed realtime of the fix, in milliseconds. */
    public long elapsedTime;
    public String source;

    /** Distance to other in metres. */
    public float distanceTo(GeoPoint other) {
        // distanceBetween writes the distance into the first slot of the array, so one element is
        // enough; altitude plays no part in it.
        float[] results = new float[1];
        Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, results);
        return results[0];
    }
}
