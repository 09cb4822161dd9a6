/*
 * Exposes an optional Status and whether the provider is enabled.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface StatusProvider {
    @Nullable
    Status getStatus();

    boolean isEnabled();
}
