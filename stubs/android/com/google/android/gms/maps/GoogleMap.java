/*
 * Stand-in for Google Maps (play-services-maps), which cannot be had for the support library here.
 * It is not the library and draws no map: it only keeps the markers and the camera it is given, so
 * the callers' effect can be seen (getCameraPosition, and the stand-in-only getMarkers).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 0);

    GoogleMap() {}

    public Marker addMarker(MarkerOptions options) {
        // Only the options' position reaches the marker; the library's marker also takes title and
        // icon.
        Marker marker = new Marker(options.getPosition());
        mMarkers.add(marker);
        return marker;
    }

    /**
     * Removes every marker, as the library's clear() does with all it drew.
     */
    public void clear() {
        mMarkers.clear();
    }

    /**
     * Moves at once: there is no animation without a rendered map.
     */
    public void animateCamera(CameraUpdate update) {
        mCameraPosition = update.mPosition;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /**
     * Stand-in only (the library has no such call): the markers added so far, in order.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }
}
