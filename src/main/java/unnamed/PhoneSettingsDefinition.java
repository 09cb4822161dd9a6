/*
 * Fills the PhoneSettings key with a new ListPresenter on each lookup.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class PhoneSettingsDefinition extends Lambda<PhoneSettings> implements Function2<Scope, ParametersHolder, PhoneSettings> {
    public static final PhoneSettingsDefinition INSTANCE = new PhoneSettingsDefinition();

    PhoneSettingsDefinition() {
        super(2);
    }

    /**
     * ListPresenter gets Scheduler and MobPayCardManager. Callers must ask for PhoneSettings,
     * because ListPresenter has no key of its own.
     */
    @Override
    @NotNull
    public final PhoneSettings invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ListPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (MobPayCardManager) factory.get(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null));
    }
}
