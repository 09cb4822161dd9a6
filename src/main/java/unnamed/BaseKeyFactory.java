package unnamed;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import org.jose4j.lang.JoseException;

/**
 * Base of the key helpers (jose4j's KeyPairUtil): holds the JCA provider and random source, and
 * gets the JCA KeyFactory for the subclass's algorithm.
 */
public abstract class BaseKeyFactory {
    protected final String provider;
    protected final SecureRandom secureRandom;

    protected BaseKeyFactory(String provider, SecureRandom secureRandom) {
        this.provider = provider;
        this.secureRandom = secureRandom;
    }

    abstract String getAlgorithm();

    protected KeyFactory getKeyFactory() throws JoseException {
        String algorithm = getAlgorithm();
        try {
            return provider == null ? KeyFactory.getInstance(algorithm) : KeyFactory.getInstance(algorithm, provider);
        } catch (NoSuchAlgorithmException e) {
            throw new JoseException("Couldn't find " + algorithm + " KeyFactory! " + e, e);
        } catch (NoSuchProviderException e) {
            throw new JoseException("Cannot get KeyFactory instance with provider " + provider + " " + e, e);
        }
    }
}
