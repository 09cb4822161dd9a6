/*
 * Each get() asks every provider once, in argument order, and passes the results to a new zb2;
 * with providers from dc2 to jc2 over one cc2, successive zb2s share the same objects.
 */
package unnamed;

import javax.inject.Provider;
import com.google.android.datatransport.TransportFactory;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.e;

/**
 * Stand-in for the factory of Firebase Performance's entry point (not served here): each get()
 * builds a new zb2 from what the seven providers give.
 */
public final class kc2 implements Provider<zb2> {

    private final Provider<fb2> firebaseApp;
    private final Provider<ms4<e>> remoteConfig;
    private final Provider<ob2> configResolver;
    private final Provider<ms4<TransportFactory>> transportFactory;
    private final Provider<RemoteConfigManager> remoteConfigManager;
    private final Provider<q41> gaugeManager;
    private final Provider<SessionManager> sessionManager;

    private kc2(Provider<fb2> firebaseApp, Provider<ms4<e>> remoteConfig, Provider<ob2> configResolver, Provider<ms4<TransportFactory>> transportFactory,
            Provider<RemoteConfigManager> remoteConfigManager, Provider<q41> gaugeManager, Provider<SessionManager> sessionManager) {
        this.firebaseApp = firebaseApp;
        this.remoteConfig = remoteConfig;
        this.configResolver = configResolver;
        this.transportFactory = transportFactory;
        this.remoteConfigManager = remoteConfigManager;
        this.gaugeManager = gaugeManager;
        this.sessionManager = sessionManager;
    }

    public static kc2 a(Provider<fb2> firebaseApp, Provider<ms4<e>> remoteConfig, Provider<ob2> configResolver, Provider<ms4<TransportFactory>> transportFactory,
            Provider<RemoteConfigManager> remoteConfigManager, Provider<q41> gaugeManager, Provider<SessionManager> sessionManager) {
        return new kc2(firebaseApp, remoteConfig, configResolver, transportFactory, remoteConfigManager, gaugeManager, sessionManager);
    }

    @Override
    public zb2 get() {
        return new zb2(firebaseApp.get(), remoteConfig.get(), configResolver.get(), transportFactory.get(),
                remoteConfigManager.get(), gaugeManager.get(), sessionManager.get());
    }
}
