/*
 * Maps two-digit token status codes onto four states, each code belonging to exactly one state.
 * The shared lookup object resolves a code by scanning the states in declaration order.
 */
package fr.lantabex.pulsar.smartwithdrawal.ui.details;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum TokenStatus {
    ACTIVE(CollectionsKt.listOf("01")),
    USED(CollectionsKt.listOf(new String[]{"02", "03", "05", "09"})),
    EXPIRED(CollectionsKt.listOf(new String[]{"04", "06", "07"})),
    DELETED(CollectionsKt.listOf("08"));

    @NotNull
    private final List<String> codes;
    @NotNull
    public static final TokenStatus.TokenStatusLookup lookup = new TokenStatus.TokenStatusLookup((DefaultConstructorMarker) null);

    private TokenStatus(List<String> codes) {
        this.codes = codes;
    }

    @NotNull
    public final List<String> getCodes() {
        return this.codes;
    }

    public static final class TokenStatusLookup {
        /**
         * Returns the first state whose code list contains the code. For example, "05" gives USED
         * and "08" gives DELETED, while "10", an unknown code or null gives null. Because no code
         * appears in two lists, the scan order does not change the result.
         */
        @Nullable
        public final TokenStatus findByCode(@Nullable String code) {
            TokenStatus[] statuses = TokenStatus.values();
            TokenStatus result = null;
            int length = statuses.length;

            for (int i = 0; i < length; ++i) {
                TokenStatus status = statuses[i];
                if (CollectionsKt.contains(status.getCodes(), code)) {
                    result = status;
                    break;
                }
            }

            return result;
        }

        private TokenStatusLookup() {
        }

        public TokenStatusLookup(DefaultConstructorMarker marker) {
            this();
        }
    }
}
