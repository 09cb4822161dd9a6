/*
 * Creates the single CardInterstitialFlag around Preferences.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ServiceHolderDefinition extends Lambda<CardInterstitialFlag> implements Function2<Scope, ParametersHolder, CardInterstitialFlag> {
    public static final ServiceHolderDefinition INSTANCE = new ServiceHolderDefinition();

    ServiceHolderDefinition() {
        super(2);
    }

    /**
     * Preferences must be resolvable from outside this module. As a singleton, the flag object is
     * built once and every holder sees the same one.
     */
    @Override
    @NotNull
    public final CardInterstitialFlag invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CardInterstitialFlag((Preferences) single.get(Reflection.getOrCreateKotlinClass(Preferences.class), null, null));
    }
}
