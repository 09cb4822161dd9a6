/*
 * Checks whether any installed security provider offers an algorithm for a service type, comparing
 * names without regard to case.
 */
package unnamed;

import java.security.Security;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecurityAlgorithmUtils {

    private static Logger LOG = LoggerFactory.getLogger(SecurityAlgorithmUtils.class);

    public static boolean isAlgorithmAvailable(String service, String algorithm) {
        // A service that no provider supports gives an empty set, so the method returns false.
        Set<String> availableAlgorithms = Security.getAlgorithms(service);
        for (String availableAlgorithm : availableAlgorithms) {
            if (availableAlgorithm.equalsIgnoreCase(algorithm)) {
                return true;
            }
        }

        LOG.debug("{} is NOT available for {}. Algorithms available from underlying JCE: {}", algorithm, service, availableAlgorithms);
        return false;
    }
}
