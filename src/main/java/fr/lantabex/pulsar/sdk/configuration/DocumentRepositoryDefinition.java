/*
 * Koin definition that ModuleSetup registers as the DocumentRepository singleton; invoke takes a
 * resource store, an environment and a qualified Provider from the calling scope and returns a new
 * repository built from them.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.DocumentRepository;
import unnamed.Environment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.Provider;
import unnamed.Qualifiers;
import unnamed.ResourceStore;
import kotlin.jvm.internal.Reflection;

final class DocumentRepositoryDefinition extends Lambda<DocumentRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, DocumentRepository> {
    /**
     * Stateless shared instance passed to ModuleSetup's registration.
     */
    public static final DocumentRepositoryDefinition INSTANCE = new DocumentRepositoryDefinition();

    @Override
    @NotNull
    public final DocumentRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Of the three lookups only the Provider carries a qualifier,
        // Qualifiers.providerQualifier(); any absent binding stops creation with a Koin resolution
        // error.
        return new DocumentRepository((ResourceStore) scope.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null), (Environment) scope.get(Reflection.getOrCreateKotlinClass(Environment.class), null, null), (Provider) scope.get(Reflection.getOrCreateKotlinClass(Provider.class), Qualifiers.providerQualifier(), null));
    }

    DocumentRepositoryDefinition() {
        super(2);
    }
}
