package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * getCurrent reads the current record, apply stores one, and merge may combine three records or
 * decline.
 */
public interface SnapshotMerger {
    @NotNull
    SnapshotRecord getCurrent();

    void apply(@NotNull SnapshotRecord record);

    @Nullable
    SnapshotRecord merge(@NotNull SnapshotRecord previous, @NotNull SnapshotRecord current, @NotNull SnapshotRecord applied);

    public final class MergeDefaults {
        @Nullable
        public static SnapshotRecord mergeDefault(@NotNull SnapshotMerger $this, @NotNull SnapshotRecord previous, @NotNull SnapshotRecord current, @NotNull SnapshotRecord applied) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(previous, "previous");
            Intrinsics.checkNotNullParameter(current, "current");
            Intrinsics.checkNotNullParameter(applied, "applied");
            return null;
        }
    }
}
