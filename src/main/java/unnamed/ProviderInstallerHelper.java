package unnamed;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

class ProviderInstallerHelper {
    // Returns 0 on success, 1 if Play services can be repaired, 2 if they are not available.
    static int installSecurityProvider(Context ctx) {
        // Any exception other than these two reaches the caller. Reaching the final return means
        // installIfNeeded completed without throwing.
        try {
            ProviderInstaller.installIfNeeded(ctx);
        } catch (GooglePlayServicesRepairableException e) {
            return 1;
        } catch (GooglePlayServicesNotAvailableException e) {
            return 2;
        }
        return 0;
    }
}
