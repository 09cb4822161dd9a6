// Stand-in for Google Maps (com.google.android.gms:play-services-maps), not served here: a plain
// frame that lists the markers put on it and its camera position, enough for the merchant map of
// the transaction detail to run.
package com.google.android.gms.maps;

import android.content.Context;
import android.widget.TextView;

public class MapView extends TextView {

    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    void render() {
        StringBuilder text = new StringBuilder();
        for (com.google.android.gms.maps.model.MarkerOptions marker : map.getMarkers()) {
            text.append(marker.getTitle()).append(" (").append(marker.getPosition()).append(")\n");
        }
        setText(text.toString().trim());
    }
}
