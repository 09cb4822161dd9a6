/*
 * Sends an eDoc status update by passing the UPDATE_EDOC_STATUS request type to the general
 * UpdateFactorStatusModule. The incoming bundle must carry a session ID and a keyring ID. Nothing
 * is returned.
 */
package morpho.ccmid.android.sdk.network.logical_operations.edoc;

import android.content.Context;
import android.os.Bundle;

import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.android.sdk.network.logical_operations.AbstractLogicRequest;
import morpho.ccmid.android.sdk.network.modules.NetworkRequest;
import morpho.ccmid.android.sdk.network.modules.UpdateFactorStatusModule;
import morpho.ccmid.api.error.exceptions.CcmidException;

public class LogicRequestUpdateEdocStatus extends AbstractLogicRequest<Void> {

	@Override
	public Void execute(NetworkParameter networkParameter) throws CcmidException {

		Context context = networkParameter.getContext();
		Bundle parameters = networkParameter.getBundle();

		// The checks test key presence only. A missing key throws IllegalArgumentException before
		// any request is built.
		if (!parameters.containsKey("APP_INSTANCE_SESSION_ID")) {
			throw new IllegalArgumentException("You must add the key: APP_INSTANCE_SESSION_ID");
		}
		if (!parameters.containsKey("KEYRING_ID")) {
			throw new IllegalArgumentException("You must add the key: KEYRING_ID");
		}

		UpdateFactorStatusModule updateFactorStatusModule = new UpdateFactorStatusModule(NetworkRequest.UPDATE_EDOC_STATUS, context);
		// The module's reply, if any, is ignored. A failure can reach the caller only as an
		// exception.
		updateFactorStatusModule.sendRequest(networkParameter);

		// Returning null is the only possible value for the Void result type.
		return null;
	}
}
