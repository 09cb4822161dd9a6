// Stand-in for Google Maps' map (see MapView): keeps its markers and camera target.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final MapView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng cameraTarget;

    GoogleMap(MapView view) {
        this.view = view;
    }

    /**
     * Unlike Google Maps, whose addMarker returns the Marker it added, this returns nothing.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.render();
    }

    public void clear() {
        markers.clear();
        view.render();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }
}
