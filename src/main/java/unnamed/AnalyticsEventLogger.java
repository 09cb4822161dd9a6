/*
 * Forwards each logged event, with its name and parameter bundle unchanged, to the wrapped
 * AnalyticsBridge, using the fixed first argument "clx".
 */
package unnamed;

import android.os.Bundle;

public class AnalyticsEventLogger implements EventLogger {

    private final AnalyticsBridge analytics;

    public AnalyticsEventLogger(AnalyticsBridge analytics) {
        this.analytics = analytics;
    }

    @Override
    public void logEvent(String eventName, Bundle params) {
        analytics.logEvent("clx", eventName, params);
    }
}
