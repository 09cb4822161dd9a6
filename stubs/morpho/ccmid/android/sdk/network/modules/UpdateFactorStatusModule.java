package morpho.ccmid.android.sdk.network.modules;

import android.content.Context;

/** Stand-in for the Morpho CCMID SDK's factor status module (see AbstractModule). */
public class UpdateFactorStatusModule extends AbstractModule {

    public UpdateFactorStatusModule(NetworkRequest networkRequest, Context context) {
        super(context, networkRequest.getPath());
    }
}
