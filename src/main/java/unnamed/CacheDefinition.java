package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Singleton lambda for CardDataRepository, combining the CardRepository and CardDataProvider
 * singletons. BlockingRepository and many presenters hold the result.
 */
final class CacheDefinition extends Lambda<CardDataRepository> implements Function2<Scope, ParametersHolder, CardDataRepository> {
    public static final CacheDefinition INSTANCE = new CacheDefinition();

    CacheDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final CardDataRepository invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CardDataRepository((CardRepository) single.c(Reflection.getOrCreateKotlinClass(CardRepository.class), null, null), (CardDataProvider) single.c(Reflection.getOrCreateKotlinClass(CardDataProvider.class), null, null));
    }
}
