// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (the map renderer needs Play
// services; see SupportMapFragment): the camera target and zoom to go to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
