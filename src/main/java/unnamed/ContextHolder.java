package unnamed;

import org.jetbrains.annotations.NotNull;

/** Holds the Android context of its Koin scope. */
public final class ContextHolder {

    @NotNull
    private final android.content.Context context;

    public ContextHolder(@NotNull android.content.Context context) {
        this.context = context;
    }
}
