// Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment: the real map is drawn by a
// renderer that needs Play services. This fragment shows a plain view in place of the map and hands
// its GoogleMap to getMapAsync callbacks. Dragging a finger over the view pans the camera, as a
// scroll gesture does on the real map.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new PlainMapView(inflater.getContext(), map);
    }

    // The callback runs later on the main thread, as with the real map
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    private static class PlainMapView extends View {

        private final GoogleMap map;
        private float lastX;
        private float lastY;
        private boolean dragging;

        PlainMapView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            setBackgroundColor(0xFFE8E4DC);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging) {
                        dragging = true;
                        map.dragStarted();
                    }
                    map.dragBy(event.getX() - lastX, event.getY() - lastY, getResources().getDisplayMetrics().density);
                    break;
                default:
                    dragging = false;
                    return true;
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
    }
}
