package unnamed;

import android.os.Bundle;

/**
 * Stand-in for the Firebase analytics connector's listener types (firebase-analytics, not served
 * here): the sink a MeasurementBridge hands measured events to.
 */
public final class AnalyticsEvents {
    private AnalyticsEvents() {
    }

    public interface EventSink {
        void onEvent(int eventId, Bundle extras);
    }
}
