/*
 * Constructs a CategorizationAltViewModel as the CategorizationAltContract, handing it a
 * Scheduler, the CategorizationRepository and the TagManager resolved from the invoking scope, in
 * that order. It resolves the repository type the same unqualified way as the other categorization
 * factory.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import fr.lantabex.pulsar.accounts.ui.categorization.CategorizationAltViewModel;
import unnamed.CategorizationAltContract;
import unnamed.CategorizationRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.Scheduler;
import unnamed.TagManager;

final class CategorizationAltFactory extends Lambda<CategorizationAltContract> implements Function2<Scope, ParametersHolder, CategorizationAltContract> {
    public static final CategorizationAltFactory INSTANCE = new CategorizationAltFactory();

    @NotNull
    @Override
    public final CategorizationAltContract invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // No parameters are read, so the view model's inputs come entirely from the resolved
        // services, and a new instance is returned on every call.
        return new CategorizationAltViewModel((Scheduler)$this$factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (CategorizationRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(CategorizationRepository.class), null, null), (TagManager)$this$factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }

    CategorizationAltFactory() {
        super(2);
    }
}
