/*
 * Creates a SynthesisService from a SynthesisLocalSource, the AppConfig and the AppLogger, all
 * resolved from the scope it is invoked on and passed in that order. The parameters holder must be
 * non-null, yet none of its entries are read.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import unnamed.AppConfig;
import unnamed.AppLogger;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.SynthesisLocalSource;
import unnamed.SynthesisService;

final class SynthesisServiceSingleDefinition extends Lambda<SynthesisService> implements Function2<Scope, ParametersHolder, SynthesisService> {
    public static final SynthesisServiceSingleDefinition INSTANCE = new SynthesisServiceSingleDefinition();

    @NotNull
    @Override
    public final SynthesisService invoke(@NotNull Scope $this$single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Only a local source is injected here, unlike the config and aggregation stores, which
        // take both a local and a remote source.
        return new SynthesisService((SynthesisLocalSource)$this$single.get(Reflection.getOrCreateKotlinClass(SynthesisLocalSource.class), null, null), (AppConfig)$this$single.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (AppLogger)$this$single.get(Reflection.getOrCreateKotlinClass(AppLogger.class), null, null));
    }

    SynthesisServiceSingleDefinition() {
        super(2);
    }
}
