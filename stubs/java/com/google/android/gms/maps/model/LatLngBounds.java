// Stand-in for Google Maps' com.google.android.gms.maps.model.LatLngBounds (the map renderer needs
// Play services; see com.google.android.gms.maps.SupportMapFragment).
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
