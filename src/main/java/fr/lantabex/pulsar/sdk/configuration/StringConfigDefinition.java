/*
 * Builds a StringConfig from a StringResourceSource, an AppConfig and the String bound under
 * QualifierFactory.stringQualifier().
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.QualifierFactory;
import kotlin.jvm.internal.Reflection;
import unnamed.StringConfig;
import unnamed.StringResourceSource;

final class StringConfigDefinition extends Lambda<StringConfig> implements Function2<org.koin.core.scope.Scope, ParametersHolder, StringConfig> {
    /**
     * Stateless lambda, so a single static instance suffices.
     */
    public static final StringConfigDefinition INSTANCE = new StringConfigDefinition();

    StringConfigDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final StringConfig invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // The receiver is checked before the lookups that depend on it.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The qualified String is the same binding that the AppParameters definition requests, and
        // the cast narrows the returned value to String.
        return new StringConfig(
                single.get(Reflection.getOrCreateKotlinClass(StringResourceSource.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null),
                (String) single.get(Reflection.getOrCreateKotlinClass(String.class), QualifierFactory.stringQualifier(), null)
        );
    }
}
