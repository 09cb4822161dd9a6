/*
 * Exposes a SecurPassRepository as a SecurPassSource; getStatus can clear the repository cache
 * first, and getSource forwards unchanged.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;

public final class SecurPassStatusSource implements SecurPassSource {

    //
    // Properties
    //

    @NotNull
    private final SecurPassRepository repository;

    //
    // Constructors
    //

    public SecurPassStatusSource(@NotNull SecurPassRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "securPassRepository");
        this.repository = repository;
    }

    //
    // Override
    //

    @NotNull
    @Override
    public Single<SecurPassState> getStatus(boolean resetCache) {
        // clearCache runs before getStatus, so with resetCache true the status is requested only
        // after the reset; with false the repository is read as it is.
        if (resetCache) {
            repository.clearCache();
        }
        return repository.getStatus();
    }

    @NotNull
    @Override
    public String getSource() {
        return repository.getSource();
    }
}
