/*
 * Koin factory definition for NotificationView: each request builds a new NotificationViewImpl
 * from a Scheduler and a TagManager, both resolved by type from the calling scope. Call-site
 * parameters are ignored.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;

final class NotificationViewDefinition extends Lambda<NotificationView> implements Function2<Scope, ParametersHolder, NotificationView> {
    public static final NotificationViewDefinition INSTANCE = new NotificationViewDefinition();

    NotificationViewDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final NotificationView invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Unlike the presenter definitions, this one needs neither AppConfig nor
        // DocumentsInteractor.
        return new NotificationViewImpl((Scheduler) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (TagManager) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
