/*
 * Builds a ParentChildResultPresenter for each ModificationLimitView lookup, adding a string
 * resource from the Android context to three resolved services.
 */
package unnamed;

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase;
import fr.lantabex.pulsar.cards.ui.thresholds.parentchild.modification.result.ParentChildResultPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ParentChildResultDefinition extends Lambda<ModificationLimitView> implements Function2<Scope, ParametersHolder, ModificationLimitView> {
    public static final ParentChildResultDefinition INSTANCE = new ParentChildResultDefinition();

    ParentChildResultDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final ModificationLimitView invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Dependencies are resolved into locals in this order before the resource is read, so a
        // missing Scheduler fails before the context is touched.
        Scheduler scheduler = (Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null);
        TagManager tagManager = (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null);
        ThresholdsUseCase thresholdsUseCase = (ThresholdsUseCase) factory.get(Reflection.getOrCreateKotlinClass(ThresholdsUseCase.class), null, null);
        // androidContext requires the Koin application to have an Android context. The string is
        // read anew on every lookup, not cached.
        String string = ModuleExtKt.androidContext(factory).getString(StringIds.BRAND_BUILD_VARIANT);
        // Throws at once if getString gives null; the message quotes the source expression.
        Intrinsics.checkNotNullExpressionValue(string, "androidContext().getStri\u2026ring.brand_build_variant)");
        return new ParentChildResultPresenter(scheduler, tagManager, thresholdsUseCase, string);
    }
}
