package unnamed;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * What a web view URL carries from the session: the access token, the SecurPass state and the
 * terminal id (for token-bearing pages only) and the visitor id.
 */
public final class SessionParams {
    @Nullable
    private final String accessToken;
    @Nullable
    private final InbandStatus securpassType;
    @Nullable
    private final String terminalId;
    @Nullable
    private final String visitorId;

    public SessionParams(@Nullable String accessToken, @Nullable InbandStatus securpassType, @Nullable String terminalId, @Nullable String visitorId) {
        this.accessToken = accessToken;
        this.securpassType = securpassType;
        this.terminalId = terminalId;
        this.visitorId = visitorId;
    }

    /** Default-argument constructor: bit n of mask set means argument n was omitted (null). */
    public SessionParams(@Nullable String accessToken, @Nullable InbandStatus securpassType, @Nullable String terminalId, @Nullable String visitorId, int mask, @Nullable DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : accessToken, (mask & 2) != 0 ? null : securpassType, (mask & 4) != 0 ? null : terminalId, (mask & 8) != 0 ? null : visitorId);
    }

    @Nullable
    public String getAccessToken() {
        return accessToken;
    }

    @Nullable
    public InbandStatus getSecurpassType() {
        return securpassType;
    }

    @Nullable
    public String getTerminalId() {
        return terminalId;
    }

    @Nullable
    public String getVisitorId() {
        return visitorId;
    }
}
