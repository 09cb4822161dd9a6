/*
 * Builds a CategorizationViewModel behind CategorizationContract from four services taken from the
 * Koin scope: Scheduler, CategorizationRepository, AnalyticsTracker and TagManager. It differs
 * from the alternate categorization factory only in also injecting the analytics tracker, which is
 * placed third. Nothing is read from the parameters holder.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import fr.lantabex.pulsar.accounts.ui.categorization.CategorizationViewModel;
import unnamed.AnalyticsTracker;
import unnamed.CategorizationContract;
import unnamed.CategorizationRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.Scheduler;
import unnamed.TagManager;

final class CategorizationFactory extends Lambda<CategorizationContract> implements Function2<Scope, ParametersHolder, CategorizationContract> {
    public static final CategorizationFactory INSTANCE = new CategorizationFactory();

    @NotNull
    @Override
    public final CategorizationContract invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The four lookups run left to right, so the tag manager is requested last. If any lookup
        // throws, the view model is not created.
        return new CategorizationViewModel((Scheduler)$this$factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (CategorizationRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(CategorizationRepository.class), null, null), (AnalyticsTracker)$this$factory.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null), (TagManager)$this$factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }

    CategorizationFactory() {
        super(2);
    }
}
