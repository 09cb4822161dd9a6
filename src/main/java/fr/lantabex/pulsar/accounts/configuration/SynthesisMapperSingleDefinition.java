/*
 * Builds a SynthesisMapper from the AppConfig, SynthesisHelper, AutoPromoHelper and
 * SynthesisFormatter held by the invoking scope, passed in that order. It shares the formatter
 * type with the synthesis view model and the auto-promo helper type with the card view model, each
 * looked up by class without a qualifier.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import unnamed.SynthesisHelper;
import unnamed.AutoPromoHelper;
import unnamed.AppConfig;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.SynthesisFormatter;
import unnamed.SynthesisMapper;

final class SynthesisMapperSingleDefinition extends Lambda<SynthesisMapper> implements Function2<Scope, ParametersHolder, SynthesisMapper> {
    public static final SynthesisMapperSingleDefinition INSTANCE = new SynthesisMapperSingleDefinition();

    SynthesisMapperSingleDefinition() {
        super(2);
    }

    @NotNull
    @Override
    public final SynthesisMapper invoke(@NotNull Scope $this$single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Injection parameters are ignored, so two calls on the same scope resolve the same four
        // definitions; whether they return the same objects depends on how those definitions are
        // registered.
        return new SynthesisMapper((AppConfig) $this$single.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (SynthesisHelper) $this$single.get(Reflection.getOrCreateKotlinClass(SynthesisHelper.class), null, null), (AutoPromoHelper) $this$single.get(Reflection.getOrCreateKotlinClass(AutoPromoHelper.class), null, null), (SynthesisFormatter) $this$single.get(Reflection.getOrCreateKotlinClass(SynthesisFormatter.class), null, null));
    }
}
