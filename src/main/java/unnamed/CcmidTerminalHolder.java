/*
 * Prepares the CCMID network engine, then gets the terminal service for the given application and
 * keeps that one service for its whole lifetime, exposing it through a getter.
 */
package unnamed;

import android.app.Application;

import morpho.ccmid.android.sdk.network.NetworkEngine;
import morpho.ccmid.android.sdk.service.CcmidTerminalService;
import morpho.ccmid.android.sdk.service.ICcmidTerminalService;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

public final class CcmidTerminalHolder {
    @NotNull
    private final ICcmidTerminalService terminalService;

    public CcmidTerminalHolder(@NotNull Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // Sets up the network engine first; a failure is only logged.
        try {
            NetworkEngine.getInstance(application);
        } catch (Exception e) {
            Timber.e(e);
        }
        // A null instance here makes the next check throw, so a holder that finishes construction
        // always holds a non-null service.
        CcmidTerminalService instance = CcmidTerminalService.getInstance(application);
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(application)");
        this.terminalService = instance;
    }

    @NotNull
    public final ICcmidTerminalService getTerminalService() {
        return this.terminalService;
    }
}
