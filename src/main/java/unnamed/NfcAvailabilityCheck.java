/*
 * Answers NfcState from an optional NfcManager: available means a default adapter exists, and
 * enabled means it exists and is switched on. A null manager or a missing adapter makes both
 * answers false.
 */
package unnamed;

import android.nfc.NfcAdapter;
import android.nfc.NfcManager;

import org.jetbrains.annotations.Nullable;

public final class NfcAvailabilityCheck implements NfcState {
    @Nullable
    private final NfcManager nfcManager;
    public NfcAvailabilityCheck(@Nullable NfcManager nfcManager) {
        this.nfcManager = nfcManager;
    }

    @Override
    public boolean isAvailable() {
        boolean available = false;
        NfcManager manager = this.nfcManager;
        // Each call asks the manager again, so the answer reflects the device at call time rather
        // than at construction.
        NfcAdapter adapter = manager == null ? null : manager.getDefaultAdapter();
        if (adapter != null) {
            available = true;
        }
        return available;
    }

    /**
     * NFC is on when the default adapter exists and is enabled.
     */
    @Override
    public boolean isEnabled() {
        NfcAdapter adapter = this.nfcManager == null ? null : this.nfcManager.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
