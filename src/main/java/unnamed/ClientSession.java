/*
 * Contract for a client that opens sessions on a service, reporting through a callback, and can be
 * closed.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ClientSession {
    @NotNull
    Session openSession(@NotNull SessionService service, @NotNull SessionCallback callback);

    void close();
}
