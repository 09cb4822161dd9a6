/*
 * Constructs a SynthesisViewModel behind SynthesisContract from nine collaborators resolved from
 * the invoking scope: scheduler, tab configuration repository, user repository, promo repository,
 * consent manager, tag manager, resource store, app config and synthesis formatter. It reads no
 * injection parameters, so all of its inputs come from definitions in the scope, and every call
 * yields a new view model.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import fr.lantabex.pulsar.accounts.ui.synthesis.SynthesisViewModel;
import unnamed.AppConfig;
import unnamed.ConsentManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.PromoRepository;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceStore;
import unnamed.Scheduler;
import unnamed.SynthesisContract;
import unnamed.SynthesisFormatter;
import unnamed.TagManager;
import unnamed.TabConfigRepository;
import unnamed.UserRepository;

final class SynthesisFactory extends Lambda<SynthesisContract> implements Function2<Scope, ParametersHolder, SynthesisContract> {
    /**
     * The class keeps no fields, so this one shared object can be reused for every resolution.
     */
    public static final SynthesisFactory INSTANCE = new SynthesisFactory();

    @NotNull
    @Override
    public final SynthesisContract invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Lookups run left to right, so a missing definition for a late type such as
        // SynthesisFormatter only surfaces after the first eight have been resolved.
        return new SynthesisViewModel((Scheduler)$this$factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (TabConfigRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(TabConfigRepository.class), null, null), (UserRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(UserRepository.class), null, null), (PromoRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(PromoRepository.class), null, null), (ConsentManager)$this$factory.get(Reflection.getOrCreateKotlinClass(ConsentManager.class), null, null), (TagManager)$this$factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), (ResourceStore)$this$factory.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null), (AppConfig)$this$factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (SynthesisFormatter)$this$factory.get(Reflection.getOrCreateKotlinClass(SynthesisFormatter.class), null, null));
    }

    SynthesisFactory() {
        super(2);
    }
}
