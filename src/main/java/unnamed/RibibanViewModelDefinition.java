package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

final class RibibanViewModelDefinition extends Lambda<RibibanViewModel> implements Function2<Scope, ParametersHolder, RibibanViewModel> {
    public static final RibibanViewModelDefinition INSTANCE = new RibibanViewModelDefinition();

    RibibanViewModelDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final RibibanViewModel invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.f($this$factory, "$this$factory");
        Intrinsics.f(it, "it");
        return new fr.lantabex.pulsar.documentsblue.ui.ribiban.RibIbanSearchPresenter((Scheduler) ((Scope) $this$factory).c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (DocumentsInteractor) ((Scope) $this$factory).c(Reflection.getOrCreateKotlinClass(DocumentsInteractor.class), null, null), (TagManager) ((Scope) $this$factory).c(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), (AppConfig) ((Scope) $this$factory).c(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }
}
