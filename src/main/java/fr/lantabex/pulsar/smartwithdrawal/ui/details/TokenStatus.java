package fr.lantabex.pulsar.smartwithdrawal.ui.details;

import java.util.List;

import kotlin.collections.o;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.kl1;

/**
 * Each code belongs to exactly one status.
 */
public enum TokenStatus {
    ACTIVE(o.d("01")),
    USED(o.m(new String[]{"02", "03", "05", "09"})),
    EXPIRED(o.m(new String[]{"04", "06", "07"})),
    DELETED(o.d("08"));

    @NotNull
    private final List<String> codes;
    @NotNull
    public static final TokenStatus.TokenStatusLookup lookup = new TokenStatus.TokenStatusLookup((kl1) null);

    private TokenStatus(List<String> codes) {
        this.codes = codes;
    }

    @NotNull
    public final List<String> getCodes() {
        return this.codes;
    }

    /**
     * Finds the status that owns a raw token code.
     */
    public static final class TokenStatusLookup {
        @Nullable
        public final TokenStatus findByCode(@Nullable String code) {
            TokenStatus[] statuses = TokenStatus.values();
            TokenStatus result = null;
            int length = statuses.length;

            for (int i = 0; i < length; ++i) {
                TokenStatus status = statuses[i];
                if (o.Q(status.getCodes(), code)) {
                    result = status;
                    break;
                }
            }

            // Null when no status owns the code.
            return result;
        }

        private TokenStatusLookup() {
        }

        public TokenStatusLookup(kl1 marker) {
            this();
        }
    }
}
