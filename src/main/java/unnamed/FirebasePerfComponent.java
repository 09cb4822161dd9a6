/*
 * Builds and holds the dependency graph behind getDataSource from a single cc2 module. A caller
 * goes through builder(), sets the module and calls build(). The private constructor then runs
 * initialize, which takes seven providers from the module's factories and passes them all to
 * kc2.a. The resulting provider is wrapped in DoubleCheck, so every getDataSource call returns the
 * same lazily created zb2 instance.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.google.android.datatransport.TransportFactory;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.e;

public final class FirebasePerfComponent implements DataSourceProvider {

    /**
     * Read by getDataSource; the other providers feed only its factory.
     */
    private Provider<zb2> performanceManagerProvider;
    private Provider<fb2> firebaseAppProvider;
    private Provider<ms4<e>> remoteConfigProvider;
    private Provider<ob2> configResolverProvider;
    private Provider<ms4<TransportFactory>> transportFactoryProvider;
    private Provider<RemoteConfigManager> remoteConfigManagerProvider;
    private Provider<q41> cpuCollectorProvider;
    private Provider<SessionManager> sessionManagerProvider;

    @Override
    public zb2 getDataSource() {
        return performanceManagerProvider.get();
    }

    public static final class Builder {
        private cc2 module;

        private Builder() {
        }

        /**
         * Builds the component from the module set on this builder.
         *
         * @return provider
         */
        public DataSourceProvider build() {
            // Throws IllegalStateException when module was never set, so no component is built
            // without it.
            Preconditions.checkBuilderRequirement(module, cc2.class);
            return new FirebasePerfComponent(module);
        }

        public Builder module(cc2 module) {
            // Rejects null at once with a NullPointerException; returns this for chaining.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Initializes dependencies
     *
     * @param module The module for injectable internal dependencies
     */
    private void initialize(cc2 module) {
        firebaseAppProvider = ec2.a(module);
        remoteConfigProvider = gc2.a(module);
        configResolverProvider = fc2.a(module);
        transportFactoryProvider = jc2.a(module);
        remoteConfigManagerProvider = hc2.a(module);
        cpuCollectorProvider = dc2.a(module);
        sessionManagerProvider = ic2.a(module);
        // All seven providers must be assigned above before this call, since kc2.a receives them
        // as arguments.
        performanceManagerProvider = DoubleCheck.provider(kc2.a(firebaseAppProvider, remoteConfigProvider, configResolverProvider, transportFactoryProvider, remoteConfigManagerProvider, cpuCollectorProvider,
                sessionManagerProvider));
    }

    private FirebasePerfComponent(cc2 module) {
        initialize(module);
    }

    public static Builder builder() {
        return new Builder();
    }
}
