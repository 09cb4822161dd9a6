/*
 * Koin definition that ModuleSetup registers inline as the Source singleton; it returns a new
 * DefaultSource, reachable only through the Source type because no secondary types are registered.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.DefaultSource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.Source;

final class SourceDefinition extends Lambda<Source> implements Function2<org.koin.core.scope.Scope, ParametersHolder, Source> {
    /**
     * Shared instance with no state.
     */
    public static final SourceDefinition INSTANCE = new SourceDefinition();

    @Override
    @NotNull
    public final Source invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Reads nothing from the scope.
        return new DefaultSource();
    }

    SourceDefinition() {
        super(2);
    }
}
