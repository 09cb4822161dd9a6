/*
 * Describes a route match as its pattern, result wrapper, captured groups and an optional next
 * match, which together form a chain. MatchResult only wraps a match, and the factory builds one
 * from it.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public interface RouteMatch {
    @NotNull
    RoutePattern getPattern();

    @NotNull
    MatchResult getMatchResult();

    @NotNull
    List<String> getGroups();

    /**
     * null ends the chain of matches.
     */
    @Nullable
    RouteMatch next();

    final class MatchResultFactory {
        @NotNull
        public static MatchResult create(@NotNull RouteMatch match) {
            return new MatchResult(match);
        }
    }

    final class MatchResult {
        @NotNull
        private final RouteMatch match;

        public MatchResult(@NotNull RouteMatch match) {
            Intrinsics.checkNotNullParameter(match, "match");
            this.match = match;
        }

        @NotNull
        public final RouteMatch getMatch() {
            return this.match;
        }
    }
}
