/*
 * Singleton whose four methods each forward to the ViewStructure method of the same name with the
 * arguments unchanged, returning its result where there is one.
 */
package unnamed;

import android.view.ViewStructure;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewStructureHelper {
    @NotNull
    public static final ViewStructureHelper INSTANCE = new ViewStructureHelper();

    private ViewStructureHelper() {
    }

    /**
     * Returns the index at which the newly added children start, as ViewStructure.addChildCount
     * does.
     */
    public final int addChildCount(@NotNull ViewStructure structure, int count) {
        return structure.addChildCount(count);
    }

    @Nullable
    public final ViewStructure newChild(@NotNull ViewStructure structure, int index) {
        // Declared nullable, so callers check the result before using it.
        return structure.newChild(index);
    }

    public final void setDimens(@NotNull ViewStructure structure, int left, int top, int scrollX, int scrollY, int width, int height) {
        structure.setDimens(left, top, scrollX, scrollY, width, height);
    }

    public final void setId(@NotNull ViewStructure structure, int id, @Nullable String idPackage, @Nullable String idType, @Nullable String idEntry) {
        structure.setId(id, idPackage, idType, idEntry);
    }
}
