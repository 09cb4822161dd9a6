package morpho.ccmid.android.sdk.network.logical_operations;

import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.api.error.exceptions.CcmidException;

/**
 * Stand-in for the Morpho CCMID SDK's base of its "logical requests" (the SDK is not served here):
 * one operation, run with its parameters, giving its result.
 */
public abstract class AbstractLogicRequest<T> {

    public abstract T execute(NetworkParameter networkParameter) throws CcmidException;
}
