/*
 * Immutable titled item wrapping a friendly-name string. The title is always the
 * friendly_name_title resource id, and equality, hash code and text form depend on the value
 * alone.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class FriendlyNameEntry implements TitledItem {
    @NotNull
    private final String value;
    private final int title;

    public FriendlyNameEntry(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
        // The same for every instance, which is why equals and hashCode can ignore it.
        this.title = StringResources.friendly_name_title;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    @Override
    public int getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FriendlyNameEntry)) {
            return false;
        }
        FriendlyNameEntry friendlyNameEntry = (FriendlyNameEntry) object;
        if (!Intrinsics.areEqual(this.value, friendlyNameEntry.value)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "FriendlyNameEntry(value=" + this.value + ")";
    }
}
