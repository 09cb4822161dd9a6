/*
 * Returns a new DefaultWalletCard on each WalletCard lookup.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class WalletCardDefinition extends Lambda<WalletCard> implements Function2<Scope, ParametersHolder, WalletCard> {
    public static final WalletCardDefinition INSTANCE = new WalletCardDefinition();

    WalletCardDefinition() {
        super(2);
    }

    /**
     * Only Scheduler and the CardUseCase singleton are resolved, so the wallet card reaches the
     * card repositories through the same use case as the other card screens.
     */
    @Override
    @NotNull
    public final WalletCard invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DefaultWalletCard((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.get(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null));
    }
}
