package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

final class InterstitialViewModelDefinition extends Lambda<InterstitialViewModel> implements Function2<Scope, ParametersHolder, InterstitialViewModel> {
    public static final InterstitialViewModelDefinition INSTANCE = new InterstitialViewModelDefinition();

    InterstitialViewModelDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final InterstitialViewModel invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.f($this$factory, "$this$factory");
        Intrinsics.f(it, "it");
        return new fr.lantabex.pulsar.documentsblue.ui.interstitial.InterstitialPresenter((Scheduler) ((Scope) $this$factory).c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (AppConfig) ((Scope) $this$factory).c(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (DocumentsInteractor) ((Scope) $this$factory).c(Reflection.getOrCreateKotlinClass(DocumentsInteractor.class), null, null), (TagManager) ((Scope) $this$factory).c(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
