/*
 * Creates the single CardDataProvider with its no-argument constructor.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ConfigHolderDefinition extends Lambda<CardDataProvider> implements Function2<Scope, ParametersHolder, CardDataProvider> {
    public static final ConfigHolderDefinition INSTANCE = new ConfigHolderDefinition();

    ConfigHolderDefinition() {
        super(2);
    }

    /**
     * Resolves nothing from the scope, so it cannot fail on a missing dependency. The object it
     * returns is the one that CardUseCase, CardDataRepository, ThresholdsUseCase and
     * MobPayCardManager share.
     */
    @Override
    @NotNull
    public final CardDataProvider invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CardDataProvider();
    }
}
