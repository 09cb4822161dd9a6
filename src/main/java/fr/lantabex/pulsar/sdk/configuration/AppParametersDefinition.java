/*
 * Assembles AppParameters from eight inputs: six bindings resolved by type from the Koin scope,
 * one String resolved under a qualifier, and the app-name text read from Android string resources.
 * Each call resolves everything afresh from the scope it is given.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import unnamed.AppParameters;
import unnamed.ParamFormatter;
import unnamed.ParamProvider;
import unnamed.ParamSettings;
import unnamed.ParameterSource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.QualifierFactory;
import unnamed.R;
import unnamed.ResourceStore;
import kotlin.jvm.internal.Reflection;

final class AppParametersDefinition extends Lambda<AppParameters> implements Function2<org.koin.core.scope.Scope, ParametersHolder, AppParameters> {
    /**
     * The lambda is stateless, so this single instance backs the definition.
     */
    public static final AppParametersDefinition INSTANCE = new AppParametersDefinition();

    AppParametersDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final AppParameters invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // Rejects a null scope before any lookup or resource read takes place.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Arguments are evaluated left to right, so the resource string is read only after
        // ParamSettings resolves; the last argument is the String bound under
        // QualifierFactory.stringQualifier(), and a lookup without that qualifier would target a
        // different, unqualified String binding.
        return new AppParameters(
                single.get(Reflection.getOrCreateKotlinClass(ParameterSource.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ParamProvider.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null),
                single.get(Reflection.getOrCreateKotlinClass(ParamSettings.class), null, null),
                ModuleExtKt.androidContext(single).getString(R.string.digital_parameter_app_name),
                single.get(Reflection.getOrCreateKotlinClass(ParamFormatter.class), null, null),
                (String) single.get(Reflection.getOrCreateKotlinClass(String.class), QualifierFactory.stringQualifier(), null)
        );
    }
}
