package unnamed;

import javax.inject.Provider;
import com.google.firebase.remoteconfig.e;

/**
 * Stand-in for one of Firebase Performance's module provider factories (not served here): asks the
 * module for its RemoteConfig.
 */
public final class gc2 {

    private gc2() {
    }

    public static Provider<ms4<e>> a(cc2 module) {
        return module::providesRemoteConfig;
    }
}
