package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Short builders of TextResource used by the card screens: a string resource with its format
 * arguments, and a join of parts (nulls left out).
 */
public final class TextResources {

    private TextResources() {
    }

    @NotNull
    public static TextResource of(int id, @NotNull Object... args) {
        return LabelFactory.fromResource(id, args);
    }

    @NotNull
    public static TextResource join(@NotNull String separator, @NotNull Object... parts) {
        return LabelFactory.join(separator, parts);
    }
}
