/*
 * Runs the verify step of approving an eDoc update through VerifyEdocUpdateModule. A session ID
 * and authentication data must be present, and no result is returned.
 */
package morpho.ccmid.android.sdk.network.logical_operations.edoc;

import android.content.Context;
import android.os.Bundle;

import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.android.sdk.network.logical_operations.AbstractLogicRequest;
import morpho.ccmid.android.sdk.network.modules.edoc.VerifyEdocUpdateModule;
import morpho.ccmid.api.error.exceptions.CcmidException;

public class LogicRequestVerifyApproveUpdateEdoc extends AbstractLogicRequest<Void> {

	@Override
	public Void execute(NetworkParameter networkParameter) throws CcmidException {

		Context context = networkParameter.getContext();
		Bundle parameters = networkParameter.getBundle();

		// These checks see only whether each key exists, not its value. They throw before the
		// module is built.
		if (!parameters.containsKey("APP_INSTANCE_SESSION_ID")) {
			throw new IllegalArgumentException("You must add the key: APP_INSTANCE_SESSION_ID");
		}
		if (!parameters.containsKey("AUTHENTICATION_DATA")) {
			throw new IllegalArgumentException("You must add the key: AUTHENTICATION_DATA");
		}

		VerifyEdocUpdateModule verifyFactorModule = new VerifyEdocUpdateModule(context);

		// The reply is dropped; callers learn of failure only through an exception.
		verifyFactorModule.sendRequest(networkParameter);
		
		return null;
	}

}
