/*
 * Combines X509TrustManager and HostnameVerifier into one type with no members of its own.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

public interface TrustingHostnameVerifier extends X509TrustManager, HostnameVerifier {
}
