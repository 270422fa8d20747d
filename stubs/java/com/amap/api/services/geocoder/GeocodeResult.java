// Stand-in for AMap's GeocodeResult (forward geocoding is not asked for by the app).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
