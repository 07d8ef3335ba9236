// Stand-in for the AMap SDK (com.amap.api.services.geocoder.RegeocodeResult); the real SDK can't run here.
package com.amap.api.services.geocoder;

/**
 * Named only by OnGeocodeSearchListener.onRegeocodeSearched, which implementers must declare; the
 * app never asks for a reverse geocode, so the stand-in never delivers one.
 */
public final class RegeocodeResult {
    private RegeocodeResult() {}
}
