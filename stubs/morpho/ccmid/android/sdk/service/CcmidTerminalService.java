package morpho.ccmid.android.sdk.service;

import android.content.Context;

/** Stand-in for the Morpho CCMID SDK's terminal service (see ICcmidTerminalService): one per process. */
public final class CcmidTerminalService implements ICcmidTerminalService {

    private static CcmidTerminalService instance;

    private CcmidTerminalService() {
    }

    public static synchronized CcmidTerminalService getInstance(Context context) {
        if (instance == null) {
            instance = new CcmidTerminalService();
        }
        return instance;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }
}
