/*
 * Builds the EnrollmentRepository for Koin: ModuleSetup binds this lambda to that type as a
 * singleton, and invoke assembles the repository from three dependencies found in the requesting
 * scope.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.EnrollmentRepository;
import unnamed.Environment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.Provider;
import unnamed.Qualifiers;
import unnamed.ResourceStore;
import kotlin.jvm.internal.Reflection;

final class EnrollmentRepositoryDefinition extends Lambda<EnrollmentRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, EnrollmentRepository> {
    public static final EnrollmentRepositoryDefinition INSTANCE = new EnrollmentRepositoryDefinition();

    @Override
    @NotNull
    public final EnrollmentRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        // The parameters holder is only null-checked; this definition takes no runtime parameters.
        Intrinsics.checkNotNullParameter(it, "it");
        // Order is ResourceStore, Environment, then the Provider registered under
        // Qualifiers.providerQualifier(); the first two use unqualified bindings.
        return new EnrollmentRepository((ResourceStore) scope.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null), (Environment) scope.get(Reflection.getOrCreateKotlinClass(Environment.class), null, null), (Provider) scope.get(Reflection.getOrCreateKotlinClass(Provider.class), Qualifiers.providerQualifier(), null));
    }

    EnrollmentRepositoryDefinition() {
        super(2);
    }
}
