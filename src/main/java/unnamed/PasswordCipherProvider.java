/*
 * Encrypts passwords with one of two cipher implementations, both built from the same cipher key
 * resource, resource loader and Base64 codec given at construction. The choice is made on every
 * encrypt call from the feature toggles enabled in the config. As a result, toggling
 * CIPHER_PASSWORD_V3 takes effect without rebuilding the provider. The salt always comes from the
 * legacy cipher.
 */
package unnamed;

import fr.lantabex.pulsar.sdk.authentication.datasource.LegacyPasswordCipher;
import fr.lantabex.pulsar.sdk.authentication.datasource.PasswordCipherV3;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Provider of password Cipher
 */
public final class PasswordCipherProvider implements PasswordCipher {

    @NotNull
    private final LegacyPasswordCipher legacyCipherSource;

    @NotNull
    private final PasswordCipherV3 passwordV3Source;

    /**
     * Kept so the feature toggles can be read on each encrypt call.
     */
    @NotNull
    private final AppConfig config;

    /**
     * @param config Config
     * @param loadResource The method for load a resource as stream
     * @param base64 Base64
     */
    public PasswordCipherProvider(@NotNull final AppConfig config,
                                  @NotNull final Function1<? super String, ? extends InputStream> loadResource,
                                  @NotNull final Base64Codec base64) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(loadResource, "loadResource");
        Intrinsics.checkNotNullParameter(base64, "base64");
        this.config = config;
        legacyCipherSource = new LegacyPasswordCipher(config.getSecurity().getCipherKeyResource(), loadResource, base64);
        passwordV3Source = new PasswordCipherV3(config.getSecurity().getCipherKeyResource(), loadResource, base64);
    }

    @Override
    @NotNull
    public String getSalt() {
        return legacyCipherSource.getSalt();
    }

    @Override
    @NotNull
    public String encrypt(@NotNull final String password, @NotNull final String padding) {
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(padding, "padding");
        // With V3 enabled, the caller's padding is passed through. Otherwise the padding argument
        // is ignored and the legacy cipher receives its own salt instead.
        return ConfigValues.contains(FeatureToggles.getEnabled(config), FeatureToggle.CIPHER_PASSWORD_V3) ? passwordV3Source.encrypt(password, padding) : legacyCipherSource.encrypt(password, getSalt());
    }
}
