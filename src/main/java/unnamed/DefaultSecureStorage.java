package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/** Secure storage over the Android key store: the context, log, Base64 codec and keys it uses. */
public final class DefaultSecureStorage implements SecureStorage {

    @NotNull
    private final Context context;
    @NotNull
    private final Logger logger;
    @NotNull
    private final Base64Codec base64;
    @NotNull
    private final KeyStoreRepository keyStoreRepository;

    public DefaultSecureStorage(@NotNull Context context, @NotNull Logger logger, @NotNull Base64Codec base64, @NotNull KeyStoreRepository keyStoreRepository) {
        this.context = context;
        this.logger = logger;
        this.base64 = base64;
        this.keyStoreRepository = keyStoreRepository;
    }
}
