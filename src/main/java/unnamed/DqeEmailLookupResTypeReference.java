/*
 * Jackson type token naming DqeEmailLookupRes as the target type for lookupEmail's reply.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;

import fr.lantabex.pulsar.comm.ria.model.dqe.DqeEmailLookupRes;

public final class DqeEmailLookupResTypeReference extends TypeReference<DqeEmailLookupRes> {

}
