package unnamed;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.e;

/**
 * Stand-in for Firebase Performance's entry point (com.google.firebase.perf.FirebasePerformance, not
 * served here): the performance manager the component builds from its collaborators. Monitoring
 * itself is not rebuilt.
 */
public final class zb2 {

    private final fb2 firebaseApp;
    private final ms4<e> remoteConfig;
    private final ob2 configResolver;
    private final ms4<TransportFactory> transportFactory;
    private final RemoteConfigManager remoteConfigManager;
    private final q41 gaugeManager;
    private final SessionManager sessionManager;

    /**
     * Stores the collaborators and does nothing else, whereas FirebasePerformance's constructor
     * also sets up its transport and configuration from them.
     */
    zb2(fb2 firebaseApp, ms4<e> remoteConfig, ob2 configResolver, ms4<TransportFactory> transportFactory,
            RemoteConfigManager remoteConfigManager, q41 gaugeManager, SessionManager sessionManager) {
        this.firebaseApp = firebaseApp;
        this.remoteConfig = remoteConfig;
        this.configResolver = configResolver;
        this.transportFactory = transportFactory;
        this.remoteConfigManager = remoteConfigManager;
        this.gaugeManager = gaugeManager;
        this.sessionManager = sessionManager;
    }
}
