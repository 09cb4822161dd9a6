package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

final class NotificationViewDefinition extends Lambda<NotificationView> implements Function2<Scope, ParametersHolder, NotificationView> {
    public static final NotificationViewDefinition INSTANCE = new NotificationViewDefinition();

    NotificationViewDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final NotificationView invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.f($this$factory, "$this$factory");
        Intrinsics.f(it, "it");
        return new NotificationViewImpl((Scheduler) ((Scope) $this$factory).c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (TagManager) ((Scope) $this$factory).c(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
