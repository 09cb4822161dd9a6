package unnamed;

import org.jetbrains.annotations.NotNull;

/** A service paired with the app: its source and its store. */
public final class PairedService {

    @NotNull
    private final PairedServiceSource source;

    @NotNull
    private final PairedServiceStore store;

    public PairedService(@NotNull PairedServiceSource source, @NotNull PairedServiceStore store) {
        this.source = source;
        this.store = store;
    }
}
