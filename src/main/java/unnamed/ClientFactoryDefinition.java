package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as ClientFactory. Each request returns a new DefaultClientFactory built
 * from Scheduler, AppConfig and TagManager, in that constructor order.
 */
final class ClientFactoryDefinition extends Lambda<ClientFactory> implements Function2<Scope, ParametersHolder, ClientFactory> {
    public static final ClientFactoryDefinition INSTANCE = new ClientFactoryDefinition();

    ClientFactoryDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final ClientFactory invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DefaultClientFactory((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (AppConfig) factory.c(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (TagManager) factory.c(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
