/*
 * Produces the pinned public key each time it is invoked. It reads the certificate name from the
 * environment's pinning settings, opens that resource through the injected loader and parses it as
 * an X.509 certificate. It then returns the certificate's key. A missing certificate name fails
 * with IllegalStateException.
 */
package fr.lantabex.pulsar.smartwithdrawal.domain;

import java.io.Closeable;
import java.io.InputStream;
import java.security.Key;
import java.security.PublicKey;

import javax.security.cert.X509Certificate;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PublicKeyLoader extends Lambda<Key> implements Function0<Key> {

    final /* synthetic */ Function1<String, InputStream> $loadResource;

    final /* synthetic */ AppConfig $config;

    PublicKeyLoader(Function1<? super String, ? extends InputStream> function1, AppConfig app) {
        super(0);
        $loadResource = (Function1<String, InputStream>) function1;
        $config = app;
    }

    @Override
    @NotNull
    public final Key invoke() {
        Function1<String, InputStream> loadResource = $loadResource;
        String certificate = $config.getEnv().getPinning().getCertificate();
        if (certificate != null) {

            // The loader turns the configured certificate string into a stream; this code owns the
            // stream and closes it below.
            Closeable closeable$iv = (Closeable) loadResource.invoke(certificate);
            X509Certificate certificate$iv;
            Throwable thrown = null;
            try {
                certificate$iv = X509Certificate.getInstance((InputStream) closeable$iv);
            } catch (Throwable t) {
                thrown = t;
                throw sneakyThrow(t);
            } finally {
                // closeFinally is given the parse error, if any, so a failure while closing does
                // not replace it, and the stream is closed on both paths.
                CloseableKt.closeFinally(closeable$iv, thrown);
            }
            PublicKey publicKey = certificate$iv.getPublicKey();
            return publicKey;

        } else {
            throw new IllegalStateException("Missing certificate".toString());

        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
