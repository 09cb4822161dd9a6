package morpho.ccmid.android.sdk.network.modules.edoc;

import android.content.Context;

import morpho.ccmid.android.sdk.network.modules.AbstractModule;

/** Stand-in for the Morpho CCMID SDK's eDoc module of that name (see AbstractModule). */
public class VerifyEdocRegistrationModule extends AbstractModule {

    public VerifyEdocRegistrationModule(Context context) {
        super(context, "edoc/verify-registration");
    }
}
