/*
 * Builds an Observer from the single ObservableSource resolved by type from the Koin scope.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.ObservableSource;
import unnamed.Observer;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;

final class ObserverDefinition extends Lambda<Observer> implements Function2<org.koin.core.scope.Scope, ParametersHolder, Observer> {
    /**
     * One shared instance; the lambda holds no fields.
     */
    public static final ObserverDefinition INSTANCE = new ObserverDefinition();

    ObserverDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final Observer invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // Checked first so that a null scope fails before the lookup.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Only one dependency is needed; if no ObservableSource binding resolves, get throws and
        // no Observer is built.
        return new Observer(single.get(Reflection.getOrCreateKotlinClass(ObservableSource.class), null, null));
    }
}
