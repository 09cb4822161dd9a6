/*
 * Builds a ConfigStore from a ConfigLocalSource and a ConfigRemoteSource, both resolved from the
 * invoking scope and passed local first, the same shape as the aggregation store definition. No
 * injection parameters are consumed.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import unnamed.ConfigLocalSource;
import unnamed.ConfigRemoteSource;
import unnamed.ConfigStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;

final class ConfigStoreSingleDefinition extends Lambda<ConfigStore> implements Function2<Scope, ParametersHolder, ConfigStore> {
    public static final ConfigStoreSingleDefinition INSTANCE = new ConfigStoreSingleDefinition();

    @NotNull
    @Override
    public final ConfigStore invoke(@NotNull Scope $this$single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The local source is resolved before the remote one, so if the local lookup throws, the
        // remote source is never requested.
        return new ConfigStore((ConfigLocalSource)$this$single.get(Reflection.getOrCreateKotlinClass(ConfigLocalSource.class), null, null), (ConfigRemoteSource)$this$single.get(Reflection.getOrCreateKotlinClass(ConfigRemoteSource.class), null, null));
    }

    ConfigStoreSingleDefinition() {
        super(2);
    }
}
