package unnamed;

import android.os.Bundle;

/**
 * Stand-in for the Firebase AnalyticsConnector (firebase-analytics, not served here): logs an event
 * under an origin. The app's stand-in analytics record nothing, so neither does this.
 */
public interface AnalyticsBridge {
    void logEvent(String origin, String name, Bundle params);
}
