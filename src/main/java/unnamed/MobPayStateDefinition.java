/*
 * Builds the single MobPayRouter around MobPayCardManager.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class MobPayStateDefinition extends Lambda<MobPayRouter> implements Function2<Scope, ParametersHolder, MobPayRouter> {
    public static final MobPayStateDefinition INSTANCE = new MobPayStateDefinition();

    MobPayStateDefinition() {
        super(2);
    }

    /**
     * The manager lookup may create that singleton first. Because the router is single too,
     * HomePresenter always receives this one router.
     */
    @Override
    @NotNull
    public final MobPayRouter invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new MobPayRouter((MobPayCardManager) single.get(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null));
    }
}
