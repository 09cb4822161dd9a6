/*
 * Runs the init step of eDoc authentication. A session ID and authentication data must be present,
 * and the request goes out through InitEdocAuthenticationModule. The reply's encrypted MRZ data is
 * returned as EDOC_INIT_DATA. The server URL is returned as EDOC_SERVER_URL only if the reply
 * includes it.
 */
package morpho.ccmid.android.sdk.network.logical_operations.edoc;

import android.content.Context;
import android.os.Bundle;

import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.android.sdk.network.logical_operations.AbstractLogicRequest;
import morpho.ccmid.android.sdk.network.modules.edoc.InitEdocAuthenticationModule;
import morpho.ccmid.api.error.exceptions.CcmidException;

public class LogicRequestInitAuthenticationEdoc extends AbstractLogicRequest<Bundle> {

	@Override
	public Bundle execute(NetworkParameter networkParameter) throws CcmidException {

		Context context = networkParameter.getContext();
		Bundle parameters = networkParameter.getBundle();

		// A missing key throws before the module is created. Each check looks for the key only,
		// not for a usable value.
		if (!parameters.containsKey("APP_INSTANCE_SESSION_ID")) {
			throw new IllegalArgumentException("You must add the key: APP_INSTANCE_SESSION_ID");
		}
		if (!parameters.containsKey("AUTHENTICATION_DATA")) {
			throw new IllegalArgumentException("You must add the key: AUTHENTICATION_DATA");
		}

		InitEdocAuthenticationModule initFactorModule = new InitEdocAuthenticationModule(context);

		Bundle initFactorModuleResult = initFactorModule.sendRequest(networkParameter);

		/**
		 * FORMAT RESPONSE
		 */

		Bundle result = new Bundle();
		// If the reply has no MRZ entry, EDOC_INIT_DATA is still written, but with a null value.
		result.putString("EDOC_INIT_DATA", initFactorModuleResult.getString("ENCRYPTED_REMOTE_ID_MRZ_BASE64_DATA"));
		
		// The guard leaves EDOC_SERVER_URL out of the result when the reply has no URL.
		if(initFactorModuleResult.containsKey("REMOTEID_SERVER_URL"))
			result.putString("EDOC_SERVER_URL", initFactorModuleResult.getString("REMOTEID_SERVER_URL"));

		return result;
	}

}
