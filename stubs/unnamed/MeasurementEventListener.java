package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * Stand-in for the Firebase analytics connector's measurement listener (not served here): passes
 * each named measured event, with its origin and parameters, to the bridge's sink.
 */
final class MeasurementEventListener implements AppMeasurementSdk.OnEventListener {
    private final MeasurementBridge bridge;

    MeasurementEventListener(MeasurementBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (name == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("origin", origin);
        extras.putString("name", name);
        extras.putBundle("params", params);
        extras.putLong("timestamp", timestampInMillis);
        MeasurementBridge.getListener(bridge).onEvent(2, extras);
    }
}
