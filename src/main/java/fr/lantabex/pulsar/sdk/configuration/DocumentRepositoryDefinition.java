package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.DocumentRepository;
import unnamed.Environment;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.ParametersHolder;
import unnamed.Provider;
import unnamed.Qualifiers;
import unnamed.ResourceStore;
import unnamed.Reflection;

/**
 * Builds a DocumentRepository from a ResourceStore, an Environment and a Provider. The passed
 * parameters are not used to build it.
 */
final class DocumentRepositoryDefinition extends Lambda<DocumentRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, DocumentRepository> {
    public static final DocumentRepositoryDefinition INSTANCE = new DocumentRepositoryDefinition();

    @Override
    @NotNull
    public final DocumentRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        // The Provider is the only request made with Qualifiers.providerQualifier(). ResourceStore
        // and Environment pass null there.
        return new DocumentRepository((ResourceStore) scope.c(Reflection.b(ResourceStore.class), null, null), (Environment) scope.c(Reflection.b(Environment.class), null, null), (Provider) scope.c(Reflection.b(Provider.class), Qualifiers.providerQualifier(), null));
    }

    DocumentRepositoryDefinition() {
        super(2);
    }
}
