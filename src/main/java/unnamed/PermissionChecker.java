/*
 * Asynchronously answers whether an identifier holds a given permission.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import io.reactivex.Single;

public interface PermissionChecker {
    @NotNull
    Single<Boolean> checkAccess(@NotNull String identifier, @NotNull String permission);
}
