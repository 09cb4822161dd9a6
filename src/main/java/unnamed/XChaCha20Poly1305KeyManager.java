package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

/**
 * Manages XChaCha20Poly1305 keys for the key registry and builds an AEAD primitive from each key.
 */
public class XChaCha20Poly1305KeyManager extends KeyManagerBase<XChaCha20Poly1305Key> {
  XChaCha20Poly1305KeyManager() {
    super(
        XChaCha20Poly1305Key.class,
        new PrimitiveFactory<AeadPrimitive, XChaCha20Poly1305Key>(AeadPrimitive.class) {
          @Override
          public AeadPrimitive getPrimitive(XChaCha20Poly1305Key key) throws GeneralSecurityException {
            // A new cipher instance is created on every call.
            return new XChaCha20Poly1305Cipher(key.I().R());
          }
        });
  }

  public static void register(boolean newKeyAllowed) throws GeneralSecurityException {
    KeyRegistry.registerKeyManager(new XChaCha20Poly1305KeyManager(), newKeyAllowed);
  }

  public int getVersion() {
    // Keys are created with this version, and validateKey checks stored keys against it.
    return 0;
  }

  @Override
  public String getTypeUrl() {
    // Keys are looked up by this type URL, so changing it stops existing keys from resolving to
    // this manager.
    return "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";
  }

  @Override
  public KeyData.KeyMaterialType getKeyMaterialType() {
    return KeyData.KeyMaterialType.SYMMETRIC;
  }

  @Override
  public XChaCha20Poly1305Key parseKey(ByteString byteString)
      throws InvalidProtocolBufferException {
    return XChaCha20Poly1305Key.parseFrom(byteString, ExtensionRegistryLite.b());
  }

  @Override
  public void validateKey(XChaCha20Poly1305Key key) throws GeneralSecurityException {
    KeyValidator.validateVersion(key.J(), getVersion());
    // XChaCha20-Poly1305 takes a 256-bit key, so the key material must be exactly 32 bytes.
    if (key.I().size() != 32) {
      throw new GeneralSecurityException("invalid XChaCha20Poly1305Key: incorrect key length");
    }
  }

  @Override
  public KeyFactory<XChaCha20Poly1305KeyFormat, XChaCha20Poly1305Key>
      createKeyFormatFactory() {
    return new KeyFactory<XChaCha20Poly1305KeyFormat, XChaCha20Poly1305Key>(
        XChaCha20Poly1305KeyFormat.class) {
      @Override
      public void validateKeyFormat(XChaCha20Poly1305KeyFormat format) throws GeneralSecurityException {}

      @Override
      public XChaCha20Poly1305Key createKey(XChaCha20Poly1305KeyFormat format)
          throws GeneralSecurityException {
        // A new key gets the current version and 32 fresh random bytes, so it always passes
        // validateKey.
        return XChaCha20Poly1305Key.K()
            .r(XChaCha20Poly1305KeyManager.this.getVersion())
            .q(ByteString.copyFrom(SecureRandomBytes.randBytes(32)))
            .build();
      }

      @Override
      public XChaCha20Poly1305KeyFormat parseKeyFormat(ByteString byteString)
          throws InvalidProtocolBufferException {
        return XChaCha20Poly1305KeyFormat.parseFrom(byteString, ExtensionRegistryLite.b());
      }
    };
  }
}
