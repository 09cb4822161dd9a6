package unnamed;

import android.os.Bundle;

/**
 * Stand-in for Firebase Crashlytics' analytics event logger interface (not served here).
 */
public interface EventLogger {
    void logEvent(String eventName, Bundle params);
}
