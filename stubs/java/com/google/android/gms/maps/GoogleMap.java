// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap: the real map is drawn by a
// renderer that needs Play services. This one renders nothing (map type, layers and padding are
// dropped); it holds the camera (target, zoom) and the bounds the target must stay in, and calls the
// camera listeners:
// moveCamera/animateCamera report REASON_DEVELOPER_ANIMATION and change the camera at once; a drag
// on the map view (SupportMapFragment) reports REASON_GESTURE and pans the camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0.0, 0.0), 0f);
    private LatLngBounds targetBounds;
    private final UiSettings uiSettings = new UiSettings();
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraMoveListener cameraMoveListener;

    GoogleMap() {
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        cameraMove(update.target, update.zoom);
    }

    // No animation here: the camera is where the update says at once
    public void animateCamera(CameraUpdate update) {
        cameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        cameraMove(update.target, update.zoom);
    }

    public void setMapType(int type) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    // Whether the indoor layer could be turned on: no indoor maps here
    public boolean setIndoorEnabled(boolean enabled) {
        return false;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    // The target is kept inside the bounds from now on, the present one included
    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        targetBounds = bounds;
        cameraPosition = CameraPosition.fromLatLngZoom(bounded(cameraPosition.target), cameraPosition.zoom);
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    // A drag on the map view: the start of the gesture, then a pan by the distance the finger moved,
    // in pixels (Web Mercator: the world is 256 dp wide at zoom 0, twice that at each zoom level)
    void dragStarted() {
        cameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
    }

    void dragBy(float dx, float dy, float density) {
        double worldSize = 256.0 * density * Math.pow(2.0, cameraPosition.zoom);
        LatLng target = cameraPosition.target;
        double x = (target.longitude + 180.0) / 360.0 * worldSize - dx;
        double sinLatitude = Math.sin(Math.toRadians(target.latitude));
        double y = (0.5 - Math.log((1.0 + sinLatitude) / (1.0 - sinLatitude)) / (4.0 * Math.PI)) * worldSize - dy;
        double longitude = x / worldSize * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y / worldSize))));
        cameraMove(new LatLng(latitude, longitude), cameraPosition.zoom);
    }

    private void cameraMoveStarted(int reason) {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(reason);
        }
    }

    private void cameraMove(LatLng target, float zoom) {
        cameraPosition = CameraPosition.fromLatLngZoom(bounded(target), zoom);
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
    }

    private LatLng bounded(LatLng target) {
        if (targetBounds == null) {
            return target;
        }
        return new LatLng(
                Math.max(targetBounds.southwest.latitude, Math.min(targetBounds.northeast.latitude, target.latitude)),
                Math.max(targetBounds.southwest.longitude, Math.min(targetBounds.northeast.longitude, target.longitude)));
    }
}
