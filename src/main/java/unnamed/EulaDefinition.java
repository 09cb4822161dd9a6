/*
 * Creates a DefaultEula per Eula lookup from Scheduler and MobPayCardManager.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class EulaDefinition extends Lambda<Eula> implements Function2<Scope, ParametersHolder, Eula> {
    public static final EulaDefinition INSTANCE = new EulaDefinition();

    EulaDefinition() {
        super(2);
    }

    /**
     * MobPayCardManager is single, so every Eula object sees the same manager; the first lookup
     * also builds the manager's payment repository and NfcState chain.
     */
    @Override
    @NotNull
    public final Eula invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DefaultEula((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (MobPayCardManager) factory.get(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null));
    }
}
