package morpho.ccmid.android.sdk.network;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Morpho CCMID SDK's request parameters (the SDK is not served here): the context
 * a request runs in and its named values.
 */
public class NetworkParameter {

    private final Context context;
    private final Bundle bundle;

    public NetworkParameter(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
