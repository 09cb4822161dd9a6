/*
 * Supplies Koin with the PaymentRepository singleton declared in ModuleSetup: on first request,
 * invoke resolves three collaborators from the calling scope and passes them to the constructor.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.Environment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.PaymentRepository;
import unnamed.Provider;
import unnamed.Qualifiers;
import unnamed.ResourceStore;
import kotlin.jvm.internal.Reflection;

final class PaymentRepositoryDefinition extends Lambda<PaymentRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, PaymentRepository> {
    public static final PaymentRepositoryDefinition INSTANCE = new PaymentRepositoryDefinition();

    @Override
    @NotNull
    public final PaymentRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        // Null arguments throw NullPointerException; the holder is not used further.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // ResourceStore and Environment resolve from unqualified bindings, the Provider only from
        // one under Qualifiers.providerQualifier().
        return new PaymentRepository((ResourceStore) scope.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null), (Environment) scope.get(Reflection.getOrCreateKotlinClass(Environment.class), null, null), (Provider) scope.get(Reflection.getOrCreateKotlinClass(Provider.class), Qualifiers.providerQualifier(), null));
    }

    PaymentRepositoryDefinition() {
        // Arity 2, matching invoke's two arguments.
        super(2);
    }
}
