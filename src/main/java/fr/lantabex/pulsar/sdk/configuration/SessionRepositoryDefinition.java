/*
 * Koin definition for the SessionRepository singleton declared in ModuleSetup; it resolves a
 * resource store, an environment and a session cache from the scope and passes them to the
 * constructor.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.Environment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceStore;
import unnamed.SessionCache;
import unnamed.SessionRepository;

final class SessionRepositoryDefinition extends Lambda<SessionRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, SessionRepository> {
    public static final SessionRepositoryDefinition INSTANCE = new SessionRepositoryDefinition();

    @Override
    @NotNull
    public final SessionRepository invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        // Null arguments throw NullPointerException.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Unlike the sibling repository definitions, no Provider is requested and every lookup,
        // SessionCache included, is unqualified; a missing binding makes creation fail.
        return new SessionRepository((ResourceStore) scope.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null), (Environment) scope.get(Reflection.getOrCreateKotlinClass(Environment.class), null, null), (SessionCache) scope.get(Reflection.getOrCreateKotlinClass(SessionCache.class), null, null));
    }

    SessionRepositoryDefinition() {
        super(2);
    }
}
