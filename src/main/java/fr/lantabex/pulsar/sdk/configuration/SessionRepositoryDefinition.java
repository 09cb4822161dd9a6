package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.Environment;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.ParametersHolder;
import unnamed.Reflection;
import unnamed.ResourceStore;
import unnamed.SessionCache;
import unnamed.SessionRepository;

/**
 * Builds a SessionRepository from a ResourceStore, an Environment and a SessionCache. The
 * ParametersHolder is never used to build the result.
 */
final class SessionRepositoryDefinition extends Lambda<SessionRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, SessionRepository> {
    public static final SessionRepositoryDefinition INSTANCE = new SessionRepositoryDefinition();

    @Override
    @NotNull
    public final SessionRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        // Unlike the repositories built with a Provider, every request here passes a null
        // qualifier and none uses Qualifiers.providerQualifier().
        return new SessionRepository((ResourceStore) scope.c(Reflection.b(ResourceStore.class), null, null), (Environment) scope.c(Reflection.b(Environment.class), null, null), (SessionCache) scope.c(Reflection.b(SessionCache.class), null, null));
    }

    SessionRepositoryDefinition() {
        super(2);
    }
}
