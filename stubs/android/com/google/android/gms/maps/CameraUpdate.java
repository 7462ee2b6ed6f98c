/*
 * Stand-in for Google Maps (play-services-maps), which cannot be had for the support library here.
 * It is not the library: it offers only what this app calls. A camera move made by
 * CameraUpdateFactory: a target and a zoom level that GoogleMap.animateCamera keeps.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition mPosition;

    CameraUpdate(CameraPosition position) {
        mPosition = position;
    }
}
