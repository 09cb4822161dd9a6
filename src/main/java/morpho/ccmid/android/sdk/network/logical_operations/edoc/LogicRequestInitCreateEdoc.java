/*
 * Runs the init step for creating an eDoc instance through InitCreateEdocInstanceModule. It
 * returns the reply's encrypted MRZ data as EDOC_INIT_DATA and, when present, the server URL as
 * EDOC_SERVER_URL.
 */
package morpho.ccmid.android.sdk.network.logical_operations.edoc;

import android.content.Context;
import android.os.Bundle;

import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.android.sdk.network.logical_operations.AbstractLogicRequest;
import morpho.ccmid.android.sdk.network.modules.edoc.InitCreateEdocInstanceModule;
import morpho.ccmid.api.error.exceptions.CcmidException;

public class LogicRequestInitCreateEdoc extends AbstractLogicRequest<Bundle> {

	@Override
	public Bundle execute(NetworkParameter networkParameter) throws CcmidException {

		Context context = networkParameter.getContext();
		Bundle parameters = networkParameter.getBundle();

		// Unlike the other init requests here, only the session ID is required;
		// AUTHENTICATION_DATA is not checked.
		if (!parameters.containsKey("APP_INSTANCE_SESSION_ID")) {
			throw new IllegalArgumentException("You must add the key: APP_INSTANCE_SESSION_ID");
		}

		InitCreateEdocInstanceModule initFactorModule = new InitCreateEdocInstanceModule(context);

		Bundle initModuleResult = initFactorModule.sendRequest(networkParameter);

		/**
		 * FORMAT RESPONSE
		 */

		Bundle result = new Bundle();
		// When the reply lacks the MRZ key, getString returns null, and EDOC_INIT_DATA is stored
		// as null.
		result.putString("EDOC_INIT_DATA", initModuleResult.getString("ENCRYPTED_REMOTE_ID_MRZ_BASE64_DATA"));
		
		// The URL key is added only if the reply contains it.
		if(initModuleResult.containsKey("REMOTEID_SERVER_URL"))
			result.putString("EDOC_SERVER_URL", initModuleResult.getString("REMOTEID_SERVER_URL"));

		return result;
	}

}
