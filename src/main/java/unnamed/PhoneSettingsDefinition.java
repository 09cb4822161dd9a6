package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as PhoneSettings. The object returned is a ListPresenter built from
 * Scheduler and the MobPayCardManager singleton.
 */
final class PhoneSettingsDefinition extends Lambda<PhoneSettings> implements Function2<Scope, ParametersHolder, PhoneSettings> {
    public static final PhoneSettingsDefinition INSTANCE = new PhoneSettingsDefinition();

    PhoneSettingsDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final PhoneSettings invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ListPresenter((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (MobPayCardManager) factory.c(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null));
    }
}
