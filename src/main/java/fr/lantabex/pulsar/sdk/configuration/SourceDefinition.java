package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.DefaultSource;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.ParametersHolder;
import unnamed.Source;

/**
 * Definition body that ModuleSetup registers as the Source singleton. It returns a DefaultSource
 * and reads nothing from the scope.
 */
final class SourceDefinition extends Lambda<Source> implements Function2<org.koin.core.scope.Scope, ParametersHolder, Source> {
    public static final SourceDefinition INSTANCE = new SourceDefinition();

    @Override
    @NotNull
    public final Source invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        return new DefaultSource();
    }

    SourceDefinition() {
        super(2);
    }
}
