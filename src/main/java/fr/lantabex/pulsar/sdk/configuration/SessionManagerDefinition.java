/*
 * Builds a SessionManager from four bindings resolved by type: a SessionStore, a
 * SessionTokenProvider, a Scheduler and an AppConfig.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.Scheduler;
import unnamed.SessionManager;
import unnamed.SessionStore;
import unnamed.SessionTokenProvider;

final class SessionManagerDefinition extends Lambda<SessionManager> implements Function2<org.koin.core.scope.Scope, ParametersHolder, SessionManager> {
    /**
     * One stateless instance is enough for all resolutions.
     */
    public static final SessionManagerDefinition INSTANCE = new SessionManagerDefinition();

    SessionManagerDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final SessionManager invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // Rejects a null scope before the four lookups.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The arguments resolve left to right, so AppConfig is requested last; a failure in any
        // earlier lookup prevents the later ones and the construction.
        return new SessionManager(
                single.get(Reflection.getOrCreateKotlinClass(SessionStore.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(SessionTokenProvider.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null)
        );
    }
}
