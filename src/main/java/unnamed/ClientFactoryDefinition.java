/*
 * Supplies a new DefaultClientFactory on each ClientFactory lookup.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ClientFactoryDefinition extends Lambda<ClientFactory> implements Function2<Scope, ParametersHolder, ClientFactory> {
    public static final ClientFactoryDefinition INSTANCE = new ClientFactoryDefinition();

    ClientFactoryDefinition() {
        super(2);
    }

    /**
     * Depends only on Scheduler, AppConfig and TagManager, none of which configure registers. This
     * factory therefore works without building any card repository or use case, but it needs all
     * three from elsewhere in the Koin application.
     */
    @Override
    @NotNull
    public final ClientFactory invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DefaultClientFactory((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (AppConfig) factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
