/*
 * Connects an AppMeasurementSdk to an EventSink by creating a MeasurementEventListener bound to
 * this bridge and registering it during construction; getListener returns a bridge's sink.
 */
package unnamed;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class MeasurementBridge {
    private final AppMeasurementSdk measurementSdk;
    private final MeasurementEventListener eventListener;
    private final AnalyticsEvents.EventSink listener;

    public MeasurementBridge(AppMeasurementSdk appMeasurementSdk, AnalyticsEvents.EventSink listener) {
        this.listener = listener;
        measurementSdk = appMeasurementSdk;
        // The listener is created before registration, so it already exists by the time events can
        // arrive.
        eventListener = new MeasurementEventListener(this);

        // register for measurement events
        measurementSdk.registerOnMeasurementEventListener(eventListener);
    }

    static AnalyticsEvents.EventSink getListener(MeasurementBridge bridge) {
        return bridge.listener;
    }
}
