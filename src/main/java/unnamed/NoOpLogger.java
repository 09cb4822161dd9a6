package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Logger at level NONE whose log only null-checks its arguments and writes nothing.
 */
public final class NoOpLogger extends Logger {
    public NoOpLogger() {
        super(LogLevel.NONE);
    }

    @Override
    public void log(@NotNull LogLevel level, @NotNull String msg) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(msg, "msg");
    }
}
