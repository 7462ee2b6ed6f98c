/*
 * Stand-in for Google Maps (play-services-maps), which cannot be had for the support library here.
 * It is not the library: it offers only what this app calls. Called by SupportMapFragment.getMapAsync
 * once the (placeholder) map is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
