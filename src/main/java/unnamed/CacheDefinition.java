/*
 * Builds the CardDataRepository singleton by joining the shared CardRepository with the shared
 * CardDataProvider.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class CacheDefinition extends Lambda<CardDataRepository> implements Function2<Scope, ParametersHolder, CardDataRepository> {
    public static final CacheDefinition INSTANCE = new CacheDefinition();

    CacheDefinition() {
        super(2);
    }

    /**
     * Both dependencies are singletons too, so this repository and every other holder of those two
     * objects see the same instances. CardDataProvider needs nothing; CardRepository needs four
     * services from outside this module.
     */
    @Override
    @NotNull
    public final CardDataRepository invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CardDataRepository((CardRepository) single.get(Reflection.getOrCreateKotlinClass(CardRepository.class), null, null), (CardDataProvider) single.get(Reflection.getOrCreateKotlinClass(CardDataProvider.class), null, null));
    }
}
