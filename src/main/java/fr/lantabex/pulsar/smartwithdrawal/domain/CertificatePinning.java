/*
 * Configures the inherited crypto data source for pinning. Keys come from a PublicKeyLoader built
 * from the resource loader and app config, hashing uses SHA-256, and encoding goes through the
 * given Base64 codec.
 */
package fr.lantabex.pulsar.smartwithdrawal.domain;

import fr.lantabex.pulsar.sdk.authentication.datasource.CryptoDataSource;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import unnamed.Base64Codec;
import kotlin.jvm.functions.Function1;

public final class CertificatePinning extends CryptoDataSource {

    public CertificatePinning(@NotNull AppConfig config,
                              @NotNull Base64Codec base64,
                              @NotNull Function1<? super String, ? extends InputStream> loadResource) {
        super(null,
                new PublicKeyLoader(loadResource, config),
                0, null,
                "SHA-256",
                base64,
                13, null);
    }

}
