/*
 * Runs the verify step of approving an eDoc deletion through VerifyEdocDeleteModule. The step
 * requires a session ID and authentication data, and it returns no data.
 */
package morpho.ccmid.android.sdk.network.logical_operations.edoc;

import android.content.Context;
import android.os.Bundle;

import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.android.sdk.network.logical_operations.AbstractLogicRequest;
import morpho.ccmid.android.sdk.network.modules.edoc.VerifyEdocDeleteModule;
import morpho.ccmid.api.error.exceptions.CcmidException;

public class LogicRequestVerifyApproveDeleteEdoc extends AbstractLogicRequest<Void> {

	@Override
	public Void execute(NetworkParameter networkParameter) throws CcmidException {

		Context context = networkParameter.getContext();
		Bundle parameters = networkParameter.getBundle();

		// These checks run before the module is created, so a missing key means no request is
		// made. A key present with a null value still passes.
		if (!parameters.containsKey("APP_INSTANCE_SESSION_ID")) {
			throw new IllegalArgumentException("You must add the key: APP_INSTANCE_SESSION_ID");
		}
		if (!parameters.containsKey("AUTHENTICATION_DATA")) {
			throw new IllegalArgumentException("You must add the key: AUTHENTICATION_DATA");
		}

		VerifyEdocDeleteModule verifyAnyEdocModule = new VerifyEdocDeleteModule(context);

		// The module's reply is not read. A failure shows only if sendRequest throws.
		verifyAnyEdocModule.sendRequest(networkParameter);
		
		return null;
	}

}
