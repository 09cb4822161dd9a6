/*
 * Creates the BlockingRepository from CardDataRepository and AppConfig. configure registers it as
 * a singleton, so Koin keeps the first object built here and reuses it.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class BlockingRepositoryDefinition extends Lambda<BlockingRepository> implements Function2<Scope, ParametersHolder, BlockingRepository> {
    public static final BlockingRepositoryDefinition INSTANCE = new BlockingRepositoryDefinition();

    BlockingRepositoryDefinition() {
        super(2);
    }

    /**
     * Fetching CardDataRepository inside this builder may in turn create that singleton together
     * with CardRepository and CardDataProvider.
     */
    @Override
    @NotNull
    public final BlockingRepository invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new BlockingRepository((CardDataRepository) single.get(Reflection.getOrCreateKotlinClass(CardDataRepository.class), null, null), (AppConfig) single.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }
}
