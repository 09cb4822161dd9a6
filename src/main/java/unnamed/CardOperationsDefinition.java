/*
 * Builds the CardOperations singleton, which combines the card use case with MobPayCardManager,
 * AppConfig and Logger.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class CardOperationsDefinition extends Lambda<CardOperations> implements Function2<Scope, ParametersHolder, CardOperations> {
    public static final CardOperationsDefinition INSTANCE = new CardOperationsDefinition();

    CardOperationsDefinition() {
        super(2);
    }

    /**
     * Resolving CardUseCase and MobPayCardManager here creates those singletons if they do not
     * exist yet, and through them the card and payment repositories, CardDataProvider and
     * NfcState. None of the definitions in configure that this chain needs asks for
     * CardOperations, so the creation does not loop.
     */
    @Override
    @NotNull
    public final CardOperations invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CardOperations((fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) single.get(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null), (MobPayCardManager) single.get(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null), (AppConfig) single.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (Logger) single.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null));
    }
}
