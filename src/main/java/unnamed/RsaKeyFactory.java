package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import org.jose4j.lang.JoseException;

/**
 * Builds RSA keys from specs or from raw BigInteger parameters, using the factory returned by
 * getKeyFactory.
 */
public class RsaKeyFactory extends BaseKeyFactory {

    public RsaKeyFactory(String jcaProviderString, SecureRandom secureRandom) {
        super(jcaProviderString, secureRandom);
    }

    @Override
    String getAlgorithm() {
        return "RSA";
    }

    /**
     * Generate a new RSA private key from the passed in spec
     * @param privateKeySpec the spec for generating the key
     * @return the generated key
     * @throws org.jose4j.lang.JoseException on encountering a InvalidKeySpecException
     */
    public RSAPrivateKey generatePrivateKey(RSAPrivateKeySpec privateKeySpec) throws JoseException {
        // Only InvalidKeySpecException is wrapped, keeping it both as the cause and in the
        // message. Other exceptions, such as a failed cast, pass through unchanged.
        try
        {
            return (RSAPrivateKey) getKeyFactory().generatePrivate(privateKeySpec);
        }
        catch (InvalidKeySpecException e)
        {
            throw new JoseException("Invalid key spec: " + e, e);
        }
    }

    /**
     * Generate a RSA private key from its modulus and private exponent
     * @param n the modulus
     * @param d the private exponent
     * @return the generated key
     * @throws org.jose4j.lang.JoseException on encountering a InvalidKeySpecException
     */
    public RSAPrivateKey generatePrivateKeyFromModulus(BigInteger n, BigInteger d) throws JoseException
    {
        // Produces a private key without CRT parameters.
        return generatePrivateKey(new RSAPrivateKeySpec(n, d));
    }

    /**
     *
     * @param modulus the modulus n
     * @param e the public exponent e
     * @param d the private exponent d
     * @param p the prime factor P
     * @param q the prime factor Q
     * @param dpq the first factor CRT exponent dP
     * @param dq the second factor CRT exponent dQ
     * @param qi the first CRT coefficient qInv
     * @return the decoded RSAPrivateCrtKey
     * @throws org.jose4j.lang.JoseException on encountering a InvalidKeySpecException
     */
    public RSAPrivateKey generatePrivateCrtKey(BigInteger modulus, BigInteger e, BigInteger d, BigInteger p, BigInteger q, BigInteger dpq, BigInteger dq, BigInteger qi) throws JoseException
    {
        // Arguments map by position onto RSAPrivateCrtKeySpec: modulus, public exponent, private
        // exponent, p, q, dP, dQ, qInv. Swapping any of them yields a different key that may not
        // be rejected here.
        return generatePrivateKey(new RSAPrivateCrtKeySpec(modulus, e, d, p, q, dpq, dq, qi));
    }

    /**
     * Make a public RSA key from the given parameters
     * @param n - the RSA key modulus
     * @param e - the RSA key public exponent
     * @return the public RSA key that has the encoded parameters
     * @throws org.jose4j.lang.JoseException on encountering a InvalidKeySpecException
     */
    public RSAPublicKey generatePublicKey(BigInteger n, BigInteger e) throws JoseException
    {
        // Uses the same exception wrapping as the private-key methods.
        RSAPublicKeySpec spec = new RSAPublicKeySpec(n, e);
        try
        {
            return (RSAPublicKey) getKeyFactory().generatePublic(spec);
        }
        catch (InvalidKeySpecException ex)
        {
            throw new JoseException("Invalid key spec: " + ex, ex);
        }
    }

}
