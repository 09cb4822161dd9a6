/*
 * A Koin logger created at level NONE whose display method discards every message after its null
 * checks.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.logger.Level;
import org.koin.core.logger.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class NoOpLogger extends Logger {
    public NoOpLogger() {
        super(Level.NONE);
    }

    @Override
    public void display(@NotNull Level level, @NotNull String msg) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(msg, "msg");
    }
}
