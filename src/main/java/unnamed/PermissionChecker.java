package unnamed;

import org.jetbrains.annotations.NotNull;

public interface PermissionChecker {
    /**
     * Checks whether the identifier has the given permission; the result is a Boolean.
     */
    @NotNull
    z56<Boolean> checkAccess(@NotNull String identifier, @NotNull String permission);
}
