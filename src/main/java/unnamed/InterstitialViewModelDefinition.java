/*
 * Koin factory definition for InterstitialViewModel: each request builds a new
 * InterstitialPresenter from four dependencies resolved by type from the calling scope. The
 * ParametersHolder is null-checked and otherwise unused, and callers see only the
 * InterstitialViewModel type.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;

final class InterstitialViewModelDefinition extends Lambda<InterstitialViewModel> implements Function2<Scope, ParametersHolder, InterstitialViewModel> {
    public static final InterstitialViewModelDefinition INSTANCE = new InterstitialViewModelDefinition();

    InterstitialViewModelDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final InterstitialViewModel invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The argument order is Scheduler, AppConfig, DocumentsInteractor, TagManager, the same as
        // the hub presenter. The interactor is the shared singleton, while the presenter itself is
        // new on every request.
        return new fr.lantabex.pulsar.documentsblue.ui.interstitial.InterstitialPresenter((Scheduler) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (AppConfig) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (DocumentsInteractor) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(DocumentsInteractor.class), null, null), (TagManager) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
