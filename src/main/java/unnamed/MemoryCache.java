package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Values kept in memory by key, for the process's lifetime. */
public final class MemoryCache {

    @NotNull
    private final Map<String, Object> values;

    public MemoryCache(@NotNull Map<String, Object> initialValues) {
        this.values = new LinkedHashMap<>(initialValues);
    }

    /** Default-argument form: bit 1 of mask set means no initial values. */
    public MemoryCache(@Nullable Map<String, Object> initialValues, int mask, @Nullable DefaultConstructorMarker marker) {
        this((mask & 1) != 0 || initialValues == null ? new LinkedHashMap<>() : initialValues);
    }
}
