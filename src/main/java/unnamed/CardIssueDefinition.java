/*
 * Creates a DefaultCardIssue for every CardIssue lookup from Scheduler, the CardDataRepository
 * singleton, AppConfig and TagManager.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class CardIssueDefinition extends Lambda<CardIssue> implements Function2<Scope, ParametersHolder, CardIssue> {
    public static final CardIssueDefinition INSTANCE = new CardIssueDefinition();

    CardIssueDefinition() {
        super(2);
    }

    /**
     * Only CardDataRepository is registered in configure. The other three must already be
     * resolvable in the running Koin application, or the lookup fails at the first of them.
     */
    @Override
    @NotNull
    public final CardIssue invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DefaultCardIssue((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (CardDataRepository) factory.get(Reflection.getOrCreateKotlinClass(CardDataRepository.class), null, null), (AppConfig) factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
