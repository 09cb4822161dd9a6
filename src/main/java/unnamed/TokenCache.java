/*
 * In-memory store of token responses keyed by user id. putToken overwrites any earlier token for
 * the same id.
 */
package unnamed;

import fr.lantabex.pulsar.sdk.authentication.datasource.response.TokenResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TokenCache {
    private final Map<String, TokenResponse> tokens = new LinkedHashMap<>();

    @Nullable
    public final String getAuthorization(@NotNull String userId) {
        TokenResponse token = this.tokens.get(userId);
        // The header value is the token type, a space, then the token. It is returned only while
        // the expiration date is later than the current time in milliseconds. A missing or expired
        // token gives null and is not removed from the map.
        return token != null && token.getExpirationDate() > System.currentTimeMillis() ? token.getTokenType() + " " + token.getOauthToken() : null;
    }

    public final void putToken(@NotNull String userId, @NotNull TokenResponse token) {
        this.tokens.put(userId, token);
    }

    /** Forgets every token. */
    public final void clear() {
        this.tokens.clear();
    }
}
