/*
 * Koin definition for the TransferRepository singleton registered in ModuleSetup; when first
 * requested, invoke resolves three collaborators from the calling scope and hands them to the
 * constructor.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.Environment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.Provider;
import unnamed.Qualifiers;
import unnamed.ResourceStore;
import kotlin.jvm.internal.Reflection;
import unnamed.TransferRepository;

final class TransferRepositoryDefinition extends Lambda<TransferRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, TransferRepository> {
    /**
     * The lambda keeps no fields, so this single instance serves every resolution.
     */
    public static final TransferRepositoryDefinition INSTANCE = new TransferRepositoryDefinition();

    @Override
    @NotNull
    public final TransferRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The Provider must be bound under Qualifiers.providerQualifier(); ResourceStore and
        // Environment use their unqualified bindings, and any that is missing aborts creation.
        return new TransferRepository((ResourceStore) scope.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null), (Environment) scope.get(Reflection.getOrCreateKotlinClass(Environment.class), null, null), (Provider) scope.get(Reflection.getOrCreateKotlinClass(Provider.class), Qualifiers.providerQualifier(), null));
    }

    TransferRepositoryDefinition() {
        super(2);
    }
}
