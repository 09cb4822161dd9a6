/*
 * Creates a ConfigRepository wrapping the ConfigDataSource resolved from the scope it is invoked
 * on. The data source is its only dependency, and the parameters holder is null-checked but
 * unused.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import unnamed.ConfigDataSource;
import unnamed.ConfigRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;

final class ConfigRepositorySingleDefinition extends Lambda<ConfigRepository> implements Function2<Scope, ParametersHolder, ConfigRepository> {
    public static final ConfigRepositorySingleDefinition INSTANCE = new ConfigRepositorySingleDefinition();

    @NotNull
    @Override
    public final ConfigRepository invoke(@NotNull Scope $this$single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The data source is requested by Kotlin class with no qualifier, so the repository gets
        // whichever unqualified ConfigDataSource the scope provides.
        return new ConfigRepository((ConfigDataSource)$this$single.get(Reflection.getOrCreateKotlinClass(ConfigDataSource.class), null, null));
    }

    ConfigRepositorySingleDefinition() {
        super(2);
    }
}
