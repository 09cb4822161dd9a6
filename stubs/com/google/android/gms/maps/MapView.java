// Stand-in for Google Maps (com.google.android.gms:play-services-maps), not served here: a plain
// frame that lists the markers put on it and its camera position, enough for the merchant map of
// the transaction detail to run. As the real one, it hands out its map only once it is created
// (onCreate forwarded by its screen).
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class MapView extends TextView {

    private final GoogleMap map = new GoogleMap(this);
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean created;

    public MapView(Context context) {
        super(context);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (created) {
            callback.onMapReady(map);
        } else {
            waiting.add(callback);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        for (OnMapReadyCallback callback : waiting) {
            callback.onMapReady(map);
        }
        waiting.clear();
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    void render() {
        StringBuilder text = new StringBuilder();
        for (com.google.android.gms.maps.model.MarkerOptions marker : map.getMarkers()) {
            text.append(marker.getTitle()).append(" (").append(marker.getPosition()).append(")\n");
        }
        setText(text.toString().trim());
    }
}
