/*
 * Builds a BrandedVariant from a ResourceStore, an ErrorMapper and a ConfigRepository taken from
 * the Koin scope, plus the brand_build_variant string read from the Android context.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.BrandedVariant;
import unnamed.ConfigRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.internal.Lambda;
import unnamed.ErrorMapper;
import org.koin.core.parameter.ParametersHolder;
import unnamed.R;
import unnamed.ResourceStore;
import kotlin.jvm.internal.Reflection;

final class BrandedVariantDefinition extends Lambda<BrandedVariant> implements Function2<org.koin.core.scope.Scope, ParametersHolder, BrandedVariant> {
    /**
     * Shared instance; the lambda has no state to separate calls.
     */
    public static final BrandedVariantDefinition INSTANCE = new BrandedVariantDefinition();

    BrandedVariantDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final BrandedVariant invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // Checked first so that a null scope fails here rather than inside the lookups.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The variant string is read when this runs, so it reflects the locale and configuration
        // in effect at that moment; Android throws if the resource has no value, and it is only
        // read after the three lookups succeed.
        return new BrandedVariant(
                single.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ConfigRepository.class), null, null),
                ModuleExtKt.androidContext(single).getString(R.string.brand_build_variant)
        );
    }
}
