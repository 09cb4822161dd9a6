/*
 * Builds a SessionState from AppConfig and UserPreferencesWrapper when Koin runs it.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;

final class SessionStateDefinition extends Lambda<SessionState> implements Function2<Scope, ParametersHolder, SessionState> {
    public static final SessionStateDefinition INSTANCE = new SessionStateDefinition();

    SessionStateDefinition() {
        super(2);
    }

    /**
     * Both values are resolved by type with no qualifier, AppConfig first. Whether the result is
     * shared or rebuilt depends on the kind it is registered with, not on this class.
     */
    @Override
    @NotNull
    public final SessionState invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new SessionState((AppConfig) single.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (UserPreferencesWrapper) single.get(Reflection.getOrCreateKotlinClass(UserPreferencesWrapper.class), null, null));
    }
}
