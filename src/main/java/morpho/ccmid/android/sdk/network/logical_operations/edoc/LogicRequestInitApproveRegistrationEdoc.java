/*
 * Runs the init step of approving an eDoc registration through InitEdocRegistrationModule. A
 * session ID and authentication data must be present in the incoming bundle. The module's reply is
 * renamed into a result bundle: the encrypted MRZ data goes to EDOC_INIT_DATA, and the server URL,
 * when the reply has one, goes to EDOC_SERVER_URL.
 */
package morpho.ccmid.android.sdk.network.logical_operations.edoc;

import android.content.Context;
import android.os.Bundle;

import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.android.sdk.network.logical_operations.AbstractLogicRequest;
import morpho.ccmid.android.sdk.network.modules.edoc.InitEdocRegistrationModule;
import morpho.ccmid.api.error.exceptions.CcmidException;

public class LogicRequestInitApproveRegistrationEdoc extends AbstractLogicRequest<Bundle> {

	@Override
	public Bundle execute(NetworkParameter networkParameter) throws CcmidException {

		Context context = networkParameter.getContext();
		Bundle parameters = networkParameter.getBundle();

		// These checks come before the module is built, so a bundle missing either key never
		// reaches the network. They test only that the key exists, and a key mapped to null
		// passes.
		if (!parameters.containsKey("APP_INSTANCE_SESSION_ID")) {
			throw new IllegalArgumentException("You must add the key: APP_INSTANCE_SESSION_ID");
		}
		if (!parameters.containsKey("AUTHENTICATION_DATA")) {
			throw new IllegalArgumentException("You must add the key: AUTHENTICATION_DATA");
		}

		InitEdocRegistrationModule initFactorModule = new InitEdocRegistrationModule(context);

		Bundle initFactorModuleResult = initFactorModule.sendRequest(networkParameter);

		// Get the encrypted MRZ data returned by the init module.
		String requestInitData = initFactorModuleResult.getString("ENCRYPTED_REMOTE_ID_MRZ_BASE64_DATA");

		/**
		 * FORMAT RESPONSE
		 */

		Bundle result = new Bundle();
		// A missing MRZ entry in the reply yields null here; it is not reported as an error.
		result.putString("EDOC_INIT_DATA", requestInitData);
		
		// Without this guard, a reply with no URL would put a null EDOC_SERVER_URL into the result
		// instead of leaving the key absent.
		if(initFactorModuleResult.containsKey("REMOTEID_SERVER_URL"))
			result.putString("EDOC_SERVER_URL", initFactorModuleResult.getString("REMOTEID_SERVER_URL"));

		return result;
	}

}
