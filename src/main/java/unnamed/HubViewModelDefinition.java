package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

final class HubViewModelDefinition extends Lambda<HubViewModel> implements Function2<Scope, ParametersHolder, HubViewModel> {
    public static final HubViewModelDefinition INSTANCE = new HubViewModelDefinition();

    HubViewModelDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final HubViewModel invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.f($this$factory, "$this$factory");
        Intrinsics.f(it, "it");
        return new fr.lantabex.pulsar.documentsblue.ui.hub.DocumentsHubPresenter((Scheduler) ((Scope) $this$factory).c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (AppConfig) ((Scope) $this$factory).c(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (DocumentsInteractor) ((Scope) $this$factory).c(Reflection.getOrCreateKotlinClass(DocumentsInteractor.class), null, null), (TagManager) ((Scope) $this$factory).c(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
