/*
 * Creates the single NfcState as an NfcAvailabilityCheck over the platform's NfcManager service.
 */
package unnamed;

import android.nfc.NfcManager;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class NfcManagerDefinition extends Lambda<NfcState> implements Function2<Scope, ParametersHolder, NfcState> {
    public static final NfcManagerDefinition INSTANCE = new NfcManagerDefinition();

    NfcManagerDefinition() {
        super(2);
    }

    /**
     * androidApplication requires the Koin application to have been given an Android context.
     * ContextCompat.getSystemService can return null when the platform offers no NfcManager, and
     * that value is passed on unchanged.
     */
    @Override
    @NotNull
    public final NfcState invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new NfcAvailabilityCheck(ContextCompat.getSystemService(ModuleExtKt.androidApplication(single), NfcManager.class));
    }
}
