package unnamed;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.e;

/**
 * Stand-in for the factory of Firebase Performance's entry point (not served here): each get()
 * builds a new zb2 from what the seven providers give.
 */
public final class kc2 implements ks4<zb2> {

    private final ks4<fb2> firebaseApp;
    private final ks4<ms4<e>> remoteConfig;
    private final ks4<ob2> configResolver;
    private final ks4<ms4<TransportFactory>> transportFactory;
    private final ks4<RemoteConfigManager> remoteConfigManager;
    private final ks4<q41> gaugeManager;
    private final ks4<SessionManager> sessionManager;

    private kc2(ks4<fb2> firebaseApp, ks4<ms4<e>> remoteConfig, ks4<ob2> configResolver, ks4<ms4<TransportFactory>> transportFactory,
            ks4<RemoteConfigManager> remoteConfigManager, ks4<q41> gaugeManager, ks4<SessionManager> sessionManager) {
        this.firebaseApp = firebaseApp;
        this.remoteConfig = remoteConfig;
        this.configResolver = configResolver;
        this.transportFactory = transportFactory;
        this.remoteConfigManager = remoteConfigManager;
        this.gaugeManager = gaugeManager;
        this.sessionManager = sessionManager;
    }

    public static kc2 a(ks4<fb2> firebaseApp, ks4<ms4<e>> remoteConfig, ks4<ob2> configResolver, ks4<ms4<TransportFactory>> transportFactory,
            ks4<RemoteConfigManager> remoteConfigManager, ks4<q41> gaugeManager, ks4<SessionManager> sessionManager) {
        return new kc2(firebaseApp, remoteConfig, configResolver, transportFactory, remoteConfigManager, gaugeManager, sessionManager);
    }

    @Override
    public zb2 get() {
        return new zb2(firebaseApp.get(), remoteConfig.get(), configResolver.get(), transportFactory.get(),
                remoteConfigManager.get(), gaugeManager.get(), sessionManager.get());
    }
}
