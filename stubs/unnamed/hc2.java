package unnamed;

import javax.inject.Provider;
import com.google.firebase.perf.config.RemoteConfigManager;

/**
 * Stand-in for one of Firebase Performance's module provider factories (not served here): asks the
 * module for its RemoteConfigManager.
 */
public final class hc2 {

    private hc2() {
    }

    public static Provider<RemoteConfigManager> a(cc2 module) {
        return module::providesRemoteConfigManager;
    }
}
