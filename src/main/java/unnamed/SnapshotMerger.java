/*
 * Contract for a state object that exposes its current StateRecord, takes a new one through apply
 * and can merge three records. MergeDefaults holds the default merge.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import androidx.compose.runtime.snapshots.StateRecord;
import kotlin.jvm.internal.Intrinsics;

public interface SnapshotMerger {
    @NotNull
    StateRecord getCurrent();

    void apply(@NotNull StateRecord record);

    @Nullable
    StateRecord merge(@NotNull StateRecord previous, @NotNull StateRecord current, @NotNull StateRecord applied);

    public final class MergeDefaults {
        @Nullable
        public static StateRecord mergeDefault(@NotNull SnapshotMerger $this, @NotNull StateRecord previous, @NotNull StateRecord current, @NotNull StateRecord applied) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(previous, "previous");
            Intrinsics.checkNotNullParameter(current, "current");
            Intrinsics.checkNotNullParameter(applied, "applied");
            // Only null-checks its arguments and returns null for any input, so an implementation
            // that delegates here never produces a merged record.
            return null;
        }
    }
}
