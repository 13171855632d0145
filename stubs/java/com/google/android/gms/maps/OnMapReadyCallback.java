// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (the map renderer needs
// Play services; see SupportMapFragment).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
