package unnamed;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.e;

/**
 * Stand-in for Firebase Performance's module (not served here): holds the app and the providers it
 * is given, and the managers it makes once, for the component's provider factories (dc2 to jc2).
 */
public final class cc2 {

    private final fb2 firebaseApp;
    private final ms4<e> remoteConfig;
    private final ms4<TransportFactory> transportFactory;
    private final ob2 configResolver = new ob2();
    private final RemoteConfigManager remoteConfigManager = new RemoteConfigManager();
    private final q41 gaugeManager = new q41();
    private final SessionManager sessionManager = new SessionManager();

    public cc2(fb2 firebaseApp, ms4<e> remoteConfig, ms4<TransportFactory> transportFactory) {
        this.firebaseApp = firebaseApp;
        this.remoteConfig = remoteConfig;
        this.transportFactory = transportFactory;
    }

    fb2 providesFirebaseApp() {
        return firebaseApp;
    }

    ms4<e> providesRemoteConfig() {
        return remoteConfig;
    }

    ob2 providesConfigResolver() {
        return configResolver;
    }

    ms4<TransportFactory> providesTransportFactory() {
        return transportFactory;
    }

    RemoteConfigManager providesRemoteConfigManager() {
        return remoteConfigManager;
    }

    q41 providesGaugeManager() {
        return gaugeManager;
    }

    SessionManager providesSessionManager() {
        return sessionManager;
    }
}
